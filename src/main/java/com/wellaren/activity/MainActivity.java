/*
 * Picks the first screen from the launching intent and puts it into the content frame, themed from
 * the app-wide ThemeManager. The theme is set before super.onCreate and setContentView so that the
 * inflated views use it, and ThemeManager.applyTheme then runs on the built activity.
 */
package com.wellaren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.explore.forum.AccountFragment;
import com.wellaren.explore.forum.ForumMessageFragment;
import com.wellaren.explore.forum.MessageListFragment;
import com.wellaren.manager.ThemeManager;

/**
 * The launcher: shows ExploreFragment, or the forum screen that the intent's ARG_SCREEN names
 * ("message", "messages" or "account"), with the intent's extras as its arguments.
 */
public final class MainActivity extends AppCompatActivity {
    public static final String ARG_SCREEN = "ARG_SCREEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(((ApplicationContext) getApplicationContext()).themeManager.style());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ThemeManager.applyTheme(this);
        // Only on a fresh start; after a recreation the fragment manager restores the shown
        // fragment, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            // String.valueOf turns a missing extra into the text "null", which matches no name, so
            // it falls through to ExploreFragment instead of throwing on equals.
            String screen = String.valueOf(getIntent().getStringExtra(ARG_SCREEN));
            Fragment fragment = screen.equals("message") ? new ForumMessageFragment()
                    : screen.equals("messages") ? new MessageListFragment()
                    : screen.equals("account") ? new AccountFragment() : new ExploreFragment();
            // Every screen gets a non-null arguments bundle, even when the intent has no extras,
            // so a fragment can call getArguments() without a null check.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commit();
        }
    }
}
