/*
 * Drives the registration screen. newInstance copies the caller's arguments and adds a starting
 * username and password under private keys. onCreateView reads the AuthConfig and those values,
 * fills the form and sets the minimum password length. onClick validates the fields and shows a
 * toast for the first rule that fails. It depends on the views and options set in onCreateView, so
 * clicks can only be handled after the view is created.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.fastest.video.converter2016.R;

/**
 * Fragment for the user registration screen.
 */
public final class SignupFragment extends AuthBaseFragment implements View.OnClickListener {

    /**
     * Argument keys for the starting password and username. newInstance writes them and
     * onCreateView reads them back.
     */
    private static final String PASSWORD_KEY = "com.parse.ui.AuthSignupFragment.PASSWORD";
    private static final String USERNAME_KEY = "com.parse.ui.AuthSignupFragment.USERNAME";

    private AuthLoginSuccessListener loginListener;
    private AuthConfig options;
    private int minPasswordLength;

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    private Button createButton;

    /**
     * Factory method
     */
    public static SignupFragment newInstance(Bundle args, String startingEmail,
                                             String startingPasswd) {
        SignupFragment signupFragment = new SignupFragment();
        // The extra keys go into a new Bundle, so the caller's args bundle is not changed by these
        // two puts.
        Bundle wrappedArgs = new Bundle(args);
        wrappedArgs.putString(USERNAME_KEY, startingEmail);
        wrappedArgs.putString(PASSWORD_KEY, startingPasswd);
        signupFragment.setArguments(wrappedArgs);
        return signupFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The login-success listener is checked before the loading listener, so an activity
        // lacking both fails with the first message.
        if (!(activity instanceof AuthLoginSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
        }
        loginListener = (AuthLoginSuccessListener) activity;

        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;

    }

    @Override
    public final void onClick(View v) {
        // All three text fields must exist in the layout, because they are read without null
        // checks. The email and name inputs are optional.
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();
        // email stays null when there is no email field, and then the email check is skipped. With
        // email as the username it copies the username text; an empty username is then caught
        // first with the email toast.
        String email = null;
        if (options.isEmailAsUsername()) {
            email = usernameInput.getText().toString();
        } else if (emailInput != null) {
            email = emailInput.getText().toString();
        }
        String name = null;
        if (nameInput != null) {
            name = nameInput.getText().toString();
        }

        // Check that the text fields are not empty
        if (username.length() == 0) {
            if (options.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            showToast(getResources().getQuantityString(R.plurals.auth_password_too_short_toast,
                            minPasswordLength, minPasswordLength));
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);

            // Select the confirmation text to invite retry
            confirmPasswordInput.selectAll();
            // The confirmation text is selected and the field focused, so the user can type the
            // new confirmation over it.
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        options = AuthConfig.fromBundle(args, getActivity());

        // The minimum is 6 unless the options give a value, which then replaces it even if it is
        // 0.
        minPasswordLength = 6;
        if (options.minPasswordLength != null) {
            minPasswordLength = options.minPasswordLength;
        }

        Bundle bundle = getArguments();
        // Either value may be absent; newInstance always writes both keys, but it may write null
        // for them.
        String username = bundle.getString(USERNAME_KEY);
        String password = bundle.getString(PASSWORD_KEY);

        View rootView =
                inflater.inflate(R.layout
                        .auth_signup_fragment, parent, false);


        // Find views
        ImageView logoImageView = (ImageView) rootView.findViewById(R.id.app_logo);
        usernameInput = (EditText) rootView.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) rootView.findViewById(R.id.signup_password_input);
        confirmPasswordInput =
                (EditText) rootView.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) rootView.findViewById(R.id.signup_email_input);
        nameInput = (EditText) rootView.findViewById(R.id.signup_name_input);
        createButton = (Button) rootView.findViewById(R.id.create_account);

        // Set the starting username/password
        usernameInput.setText(username);
        passwordInput.setText(password);

        // Setup views
        if (logoImageView != null && options.appLogo != null) {
            logoImageView.setImageResource(options.appLogo);
        }

        // Optionally hide the email field
        if (options.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // With email as the username, the username field takes email input and any separate
            // email field is hidden.
            if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
        }

        if (options.createAccountButtonText != null) {
            createButton.setText(options.createAccountButtonText);
        }

        // Only the create-account button is wired to onClick, so that button is what triggers
        // validation.
        createButton.setOnClickListener(this);

        return rootView;
    }
}
