/*
 * Drives the login screen and a Google sign-in connection. onAttach requires the host activity to
 * implement the login, login-success and loading listeners. onCreate builds a GoogleApiClient with
 * the Plus API and registers the fragment on the default EventBus. onCreateView turns the
 * AuthConfig from the arguments into a form: the username/password section and each social button
 * are shown and wired only when enabled and present in the layout. A connection failure with a
 * resolution starts an activity with request code 0, and onEventMainThread picks up that result to
 * clear pending state and reconnect. onDestroy unregisters from the bus and disconnects.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.ActivityResultEvent;
import com.fastest.video.converter2016.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

/**
 * Fragment for the user login screen.
 */
public final class LoginFragment extends AuthBaseFragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    // Views
    ApplicationContext appContext;
    private View loginView;
    /**
     * Package-private so that LoginButtonClickListener can read the entered text through its
     * fragment reference.
     */
    EditText usernameInput;
    EditText passwordInput;
    private TextView helpButton;
    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;

    // Fragment listeners
    AuthLoginFragmentListener loginListener;
    AuthLoginSuccessListener successListener;

    // Sign-in configuration options
    AuthConfig options;

    // State
    boolean loginInProgress;
    GoogleApiClient apiClient;
    /**
     * Stays true while a resolution activity is running. It stops later connection failures from
     * starting a second resolution until the result event or a send failure clears it.
     */
    private boolean connectionPending = false;


    /**
     * Factory method
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Check that the activity implements the required listeners

        super.onAttach(activity);

        // The three checks run in order, so the first listener interface the activity lacks causes
        // the IllegalArgumentException. The loading listener is stored in the base class's
        // loadingListener field.
        if (!(activity instanceof AuthLoginFragmentListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthLoginFragmentListener");
        }
        loginListener = (AuthLoginFragmentListener) activity;

        if (!(activity instanceof AuthLoginSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
        }
        successListener = (AuthLoginSuccessListener) activity;

        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Both calls run on every successful connect: the people request reports to onResult on
        // this fragment, and GoogleProfileTask is started with this fragment.
        Plus.PeopleApi.loadVisible(apiClient, null).setResultCallback(this);
        new GoogleProfileTask(this).execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only a failure that offers a resolution, and only when none is already pending, starts
        // one. Any other failure is ignored here.
        if (!connectionPending && result.hasResolution()) {
            try {
                connectionPending = true;
                // Request code 0 is the value that onEventMainThread switches on when the activity
                // result comes back.
                getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent
                connectionPending = false;
                // The resolution was never shown, so the pending flag is reset and the connection
                // is retried straight away.
                apiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Any suspension, whatever its cause, triggers an immediate reconnect attempt.
        apiClient.connect();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        // The client is only built here. The connection callbacks and failure listener both point
        // back to this fragment.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();

        // The isRegistered() check keeps register() from being called twice for this fragment.
        // onDestroy undoes it through unregister() with the same check.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Facebook and Twitter login are switched off on the options before any of the visibility
        // checks below read them.
        options = AuthConfig.fromBundle(getArguments(), getActivity());
        options.setFacebookLoginEnabled(false);
        options.setTwitterLoginEnabled(false);

        View rootView =
                inflater.inflate(R.layout.auth_login_fragment, parent, false);

        // Find views
        ImageView logoImageView = (ImageView) rootView.findViewById(R.id.app_logo);
        loginView = rootView.findViewById(R.id.auth_login);
        usernameInput = (EditText) rootView.findViewById(R.id.login_username_input);
        passwordInput = (EditText) rootView.findViewById(R.id.login_password_input);
        helpButton = (Button) rootView.findViewById(R.id.auth_login_help);
        loginButton = (Button) rootView.findViewById(R.id.auth_login_button);
        signupButton = (Button) rootView.findViewById(R.id.auth_signup_button);
        facebookButton = (Button) rootView.findViewById(R.id.facebook_login);
        twitterButton = (Button) rootView.findViewById(R.id.twitter_login);
        googleButton = (Button) rootView.findViewById(R.id.google_login);


        // appLogo is a nullable resource id; when it or the logo view is missing, the layout's own
        // image stays in place.
        if (logoImageView != null && options.appLogo != null) {
            logoImageView.setImageResource(options.appLogo);
        }

        // Setup view visibility
        boolean enabledLogin = options.usernameLoginEnabled != null && options.usernameLoginEnabled;
        // Each missing view only fetches a warning string; the real gate is the recomputation
        // below. For example, a layout without the help button makes enabledLogin false, so the
        // section is neither made visible nor wired.
        if (enabledLogin) {
            if (usernameInput == null) {
                getString(R.string.auth_login_warning_layout_missing_username_field);
            }

            if (passwordInput == null) {
                getString(R.string.auth_login_warning_layout_missing_password_field);
            }

            if (loginButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_button);
            }

            if (signupButton == null) {
                getString(R.string.auth_login_warning_layout_missing_signup_button);
            }

            if (helpButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }

            // Hide the layout if views are not present to prevent NPEs.
            enabledLogin = usernameInput != null &&
                    passwordInput != null &&
                    loginButton != null &&
                    signupButton != null &&
                    helpButton != null;

            if (!enabledLogin) {
                getString(R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        // Visibility is set only to VISIBLE. When login is disabled, the section keeps whatever
        // visibility the layout gives it.
        if (enabledLogin) {
            loginView.setVisibility(View.VISIBLE);

            // Customize views
            if (options.isEmailAsUsername()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (options.loginButtonText != null) {
                loginButton.setText(options.loginButtonText);
            }
            // The listener only checks the form: it shows a toast for an empty username or
            // password.
            loginButton.setOnClickListener(new LoginButtonClickListener(this));

            if (options.signupButtonText != null) {
                signupButton.setText(options.signupButtonText);
            }
            signupButton.setOnClickListener(new SignupButtonClickListener(this));

            if (options.loginHelpText != null) {
                helpButton.setText(options.loginHelpText);
            }

            helpButton.setOnClickListener(new LoginHelpButtonClickListener(this));
        }

        // A null flag counts as disabled. The button is shown and wired only when the flag is true
        // and the layout has the button; otherwise only the warning string is fetched.
        boolean facebookProvided = options.facebookLoginEnabled != null ? options.facebookLoginEnabled : false;
        boolean facebookEnabled = false;
        if (facebookProvided) {
            if (facebookButton == null) {
                getString(R.string.auth_login_warning_disabled_facebook_login);
            }
            else {
                facebookEnabled = true;
            }
        }
        if (facebookEnabled) {
            facebookButton.setVisibility(View.VISIBLE);

            // Customize the button
            if (options.facebookLoginText != null) {
                facebookButton.setText(options.facebookLoginText);
            }

            facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        }

        // Same rule as for Facebook: a null or false flag, or a missing button, leaves Twitter
        // login hidden and unwired.
        boolean twitterProvided = options.twitterLoginEnabled != null ? options.twitterLoginEnabled : false;
        boolean twitterEnabled = false;
        if (twitterProvided) {
            if (twitterButton == null) {
                getString(R.string.auth_login_warning_disabled_twitter_login);
            }
            else {
                twitterEnabled = true;
            }
        }
        if (twitterEnabled) {
            twitterButton.setVisibility(View.VISIBLE);

            // Customize the button
            if (options.twitterLoginText != null) {
                twitterButton.setText(options.twitterLoginText);
            }

            twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
        }

        // Same rule for Google: the button must be enabled and present before it is shown and
        // given GoogleLoginClickListener.
        boolean googleProvided = options.googleLoginEnabled != null ? options.googleLoginEnabled : false;
        boolean googleEnabled = false;
        if (googleProvided) {
            if (googleButton == null) {
                getString(R.string.auth_login_warning_disabled_google_login);
            }
            else {
                googleEnabled = true;
            }
        }
        if (googleEnabled) {
            googleButton.setVisibility(View.VISIBLE);

            // Customize the button
            if (options.googleLoginText != null) {
                googleButton.setText(options.googleLoginText);
            }

            googleButton.setOnClickListener(new GoogleLoginClickListener(this));
        }

        return rootView;
    }

    public void onEventMainThread(ActivityResultEvent event) {

        // Only request code 0 is handled; results for other request codes are ignored.
        switch (event.requestCode) {
            case 0:
                // Any result other than RESULT_OK, including a cancelled resolution, ends the
                // login attempt in progress.
                if (event.resultCode != Activity.RESULT_OK) {
                    loginInProgress = false;
                }

                connectionPending = false;
                // The pending flag is cleared whatever the result, and the client reconnects only
                // when it is not already connected.
                if (!apiClient.isConnected()) {
                    apiClient.reconnect();
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The bus is unregistered before the client disconnects, so no further result events reach
        // this fragment during teardown.
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onResult(Result result) {

    }
}
