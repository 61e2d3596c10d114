/*
 * Drives the login-help screen, a single email field with a submit button. onAttach requires the
 * host activity to implement the loading and login-help-success listeners. onCreateView reads the
 * AuthConfig, sets the optional logo and routes the button's clicks to onClick. onClick acts on
 * the submitted flag: while it is false, it checks the email and starts loading; once it is true,
 * it hands control to the activity's success listener.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.fastest.video.converter2016.R;

/**
 * Fragment for the login help form screen.
 */
public final class LoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

    private AuthConfig options;
    /**
     * Set in onAttach from the host activity, which must implement AuthLoginHelpSuccessListener;
     * onClick calls it once the form has been submitted.
     */
    private AuthLoginHelpSuccessListener loginListener;

    // Views
    private TextView instructionsView;
    private EditText emailInput;
    private Button submitDoneButton;

    // State
    private boolean submitted = false;

    public static LoginHelpFragment newInstance(Bundle configOptions) {
        LoginHelpFragment loginFragment = new LoginHelpFragment();
        loginFragment.setArguments(configOptions);
        return loginFragment;
    }

    /**
     * Check that the activity implements the required listeners
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The loading listener is checked first, so an activity lacking both interfaces fails with
        // the loading-listener message.
        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;

        if (!(activity instanceof AuthLoginHelpSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginHelpSuccessListener");
        }
        loginListener = (AuthLoginHelpSuccessListener) activity;
    }

    @Override
    public final void onClick(View v) {
        // submitted starts false and no code in this class sets it, so a click always takes this
        // validation path.
        if (!submitted) {
            // Get text from the view
            String email = emailInput.getText().toString();

            // Check that the text is not empty
            if (email.length() == 0) {
                // An empty email shows a toast and returns before loading starts. Whitespace is
                // not trimmed, so a single space passes this check.
                showToast(R.string.auth_no_email_toast);
                return;
            }

            startLoading();

        } else {
            loginListener.onLoginHelpSuccess();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        options = AuthConfig.fromBundle(getArguments(), getActivity());
        View rootView =
                inflater.inflate(R.layout
                        .auth_login_help_fragment, parent, false);

        // Find views
        ImageView logoImageView = (ImageView) rootView.findViewById(R.id.app_logo);
        instructionsView = (TextView) rootView.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) rootView.findViewById(R.id.login_help_email_input);
        submitDoneButton = (Button) rootView.findViewById(R.id.login_help_submit);

        // Setup views
        if (logoImageView != null && options.appLogo != null) {
            logoImageView.setImageResource(options.appLogo);
        }

        // The submit button is the only view wired to this fragment, so every onClick call comes
        // from it.
        submitDoneButton.setOnClickListener(this);

        return rootView;
    }
}
