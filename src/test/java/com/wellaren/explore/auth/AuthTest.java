/*
 * Exercises the sign-in activity without servers. AuthConfig extras choose which login options
 * appear and whether an email replaces the username. Each test clicks buttons and compares the
 * toast that each click raised. The tests check the login form's field order, that sign-up copies
 * the typed credentials and validates in a fixed order, that the help form reaches a progress
 * dialog, and that Google sign-in recovers from a missing account through an activity result.
 */
package com.wellaren.explore.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fastest.video.converter2016.R;
import com.wellaren.StandIns;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.activity.auth.AuthConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private AuthActivity activity;

    @Before
    public void setUp() throws Exception {
        // There is no StandIns rule here, so inline task execution is set up directly, before the
        // activity can start any task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = start(false);
    }

    /**
     * Both login options are always enabled; only emailAsUsername differs between the username and
     * email variants.
     */
    private static AuthActivity start(boolean emailAsUsername) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra(AuthConfig.USERNAME_LOGIN_ENABLED, true).putExtra(AuthConfig.GOOGLE_LOGIN_ENABLED, true)
                .putExtra(AuthConfig.EMAIL_AS_USERNAME, emailAsUsername);
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast that it showed, or null. */
    private String click(int id) {
        // Counting toasts before the click separates a new toast from one left by an earlier
        // click, which getTextOfLatestToast alone would return again.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        StandIns.idle();
        // null means the click raised no toast, i.e. it passed validation.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    @Test
    public void loginFormShowsItsOptionsAndChecksUsernameThenPassword() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.google_login).getVisibility());
        // Options not enabled by the intent extras stay gone.
        assertEquals(View.GONE, activity.findViewById(R.id.facebook_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.twitter_login).getVisibility());
        // Validation stops at the first empty field, checking the username before the password.
        assertEquals("Please enter your username", click(R.id.auth_login_button));
        type(R.id.login_username_input, "ann");
        assertEquals("Please enter your password", click(R.id.auth_login_button));
        type(R.id.login_password_input, "secret");
        // With both fields filled, no toast appears.
        assertEquals(null, click(R.id.auth_login_button));
        // Restarting with email as username turns the field into an email input and changes its
        // prompt to ask for the email.
        activity = start(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) activity.findViewById(R.id.login_username_input)).getInputType());
        assertEquals("Please enter your email", click(R.id.auth_login_button));
    }

    @Test
    public void signUpOpensWithTheTypedCredentialsAndChecksItsFieldsInOrder() {
        type(R.id.login_username_input, "ann");
        type(R.id.login_password_input, "abc");
        // Sign-up opens from the login form and copies the typed username and password into its
        // own fields.
        click(R.id.auth_signup_button);
        EditText confirm = (EditText) activity.findViewById(R.id.signup_confirm_password_input);
        assertEquals("ann", ((EditText) activity.findViewById(R.id.signup_username_input)).getText().toString());
        assertEquals("abc", ((EditText) activity.findViewById(R.id.signup_password_input)).getText().toString());
        // The order is username, empty password, length, confirmation, match, email, name. The
        // copied password has 3 characters, below the minimum of 6, so the length rule fires
        // before the still-empty confirmation.
        assertEquals("The password must be at least 6 characters long", click(R.id.create_account));
        type(R.id.signup_username_input, "");
        assertEquals("Please enter your username", click(R.id.create_account));
        type(R.id.signup_username_input, "ann");
        type(R.id.signup_password_input, "");
        assertEquals("Please enter your password", click(R.id.create_account));
        type(R.id.signup_password_input, "abcdef");
        assertEquals("Please re-enter your password", click(R.id.create_account));
        type(R.id.signup_confirm_password_input, "abcdeg");
        assertEquals("The passwords do not match", click(R.id.create_account));
        // A mismatch focuses the confirmation field and selects all 6 of its characters, ready for
        // retyping.
        assertTrue(confirm.hasFocus() && confirm.getSelectionStart() == 0 && confirm.getSelectionEnd() == 6);
        type(R.id.signup_confirm_password_input, "abcdef");
        assertEquals("Please enter your email", click(R.id.create_account));
        type(R.id.signup_email_input, "ann@example.com");
        assertEquals("Please enter your name", click(R.id.create_account));
        type(R.id.signup_name_input, "Ann");
        // With every field valid, no toast appears.
        assertEquals(null, click(R.id.create_account));
    }

    @Test
    public void loginHelpChecksTheEmailThenStartsLoading() {
        click(R.id.auth_login_help);
        assertEquals("Please enter your email", click(R.id.login_help_submit));
        type(R.id.login_help_email_input, "ann@example.com");
        // A valid email starts a request shown by a progress dialog; the test does not wait for it
        // to finish.
        click(R.id.login_help_submit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void googleSignInResolvesTheMissingAccountThenSucceeds() {
        click(R.id.google_login);
        // The first click asks for account resolution through an IntentSender with request code 0,
        // and the activity keeps running.
        assertEquals(0, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(activity.isFinishing());
        // Once an account of type com.google exists and request 0 returns RESULT_OK, the activity
        // finishes with RESULT_OK.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("ann@example.com", "com.google"));
        shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, null);
        StandIns.idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
