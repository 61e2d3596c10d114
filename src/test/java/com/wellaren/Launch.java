/*
 * Developer harness rather than an assertion test. It opens one screen against local test servers,
 * drains pending work, optionally runs a search, then prints the visible texts and writes a PNG.
 * The screen property selects AuthActivity for "login" and MainActivity otherwise. The same intent
 * extras go to every screen, so the message screens always open module 1's fixed box and message.
 */
package com.wellaren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fastest.video.converter2016.R;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.activity.auth.AuthConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one screen under Robolectric with the stand-in servers, prints its texts and saves
 * target/screen-NAME.png. Not a test: mvn test -Dtest=Launch -Dscreen=NAME, where NAME is explore,
 * login, message, messages or account (-Dquery=... searches on the explore screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * The rule points config at the local servers and makes tasks run inline before the activity
     * starts.
     */
    @Rule
    public final StandIns standIns = new StandIns();

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "explore");
        Class<? extends Activity> type = screen.equals("login") ? AuthActivity.class : MainActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(MainActivity.ARG_SCREEN, screen)
                .putExtra("ARG_MODULE_ID", 1L).putExtra("ARG_BOX_ID", "alice").putExtra("ARG_MESSAGE_ID", "1")
                .putExtra(AuthConfig.USERNAME_LOGIN_ENABLED, true).putExtra(AuthConfig.GOOGLE_LOGIN_ENABLED, true);
        // setup() takes the activity through create, start and resume so its views are laid out;
        // idle() then delivers the posted task results.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIns.idle();
        String query = System.getProperty("query");
        // The query field and search button used here belong to the explore screen, so -Dquery is
        // meant for that screen.
        if (query != null) {
            ((TextView) activity.findViewById(R.id.query)).setText(query);
            activity.findViewById(R.id.search).performClick();
            StandIns.idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("--- " + screen + " ---\n" + StandIns.texts(decor));
        // The relative path resolves against the working directory, which is why the file lands in
        // target.
        StandIns.screenshot(decor, "target/screen-" + screen + ".png");
    }
}
