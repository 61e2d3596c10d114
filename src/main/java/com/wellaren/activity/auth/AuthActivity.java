/*
 * Runs the sign-in flow as a back stack of fragments in the activity's content view. LoginFragment
 * comes first, and sign-up or login help is pushed on top when LoginFragment calls back through
 * AuthLoginFragmentListener. Every screen is built from the same options bundle. Activity results
 * are passed on over the EventBus, so the fragments that started an outside request can react to
 * them.
 */
package com.wellaren.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fastest.video.converter2016.R;
import com.wellaren.event.ActivityResultEvent;
import com.wellaren.explore.auth.AuthLoginFragmentListener;
import com.wellaren.explore.auth.AuthLoginHelpSuccessListener;
import com.wellaren.explore.auth.LoginFragment;
import com.wellaren.explore.auth.LoginHelpFragment;
import com.wellaren.explore.auth.SignupFragment;

import de.greenrobot.event.EventBus;

/**
 * Hosts the sign-in screens; the intent's extras are their AuthConfig options. Finishes with
 * RESULT_OK once the user is signed in.
 */
public final class AuthActivity extends AppCompatActivity implements AuthLoginFragmentListener,
        AuthLoginHelpSuccessListener, AuthLoadingListener, AuthLoginSuccessListener {
    private Bundle options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the activity's whole life so that each later screen gets the same extras; when
        // the intent has none, an empty bundle is used.
        options = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginFragment.newInstance(options)).commit();
        }
    }

    @Override
    public void onSignUpClicked(String username, String password) {
        // Added to the back stack, so the back key returns to the login screen, which still holds
        // what was typed.
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .replace(android.R.id.content, SignupFragment.newInstance(options, username, password)).commit();
    }

    @Override
    public void onLoginHelpClicked() {
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .replace(android.R.id.content, LoginHelpFragment.newInstance(options)).commit();
    }

    @Override
    public void onLoginHelpSuccess() {
        // Pops the help screen that onLoginHelpClicked pushed and returns to the login screen.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoadingStart() {
        // The two true arguments make the dialog indeterminate and cancelable by the user.
        ProgressDialog.show(this, null, getString(R.string.progress_title), true, true);
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the default EventBus after super has
        // delivered it in the usual way.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
