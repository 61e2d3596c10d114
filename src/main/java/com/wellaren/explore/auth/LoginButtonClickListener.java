/*
 * Validates the login form when the login button is clicked. It reads the fragment's username and
 * password fields and shows a toast for the first one that is empty; the username message asks for
 * an email when the options use email as the username. When both fields are filled, nothing
 * further happens here.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.fastest.video.converter2016.R;

final class LoginButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginButtonClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    /**
     * Login button clicked
     */
    @Override
    public final void onClick(View v) {
        String username = fragment.usernameInput.getText().toString();
        String password = fragment.passwordInput.getText().toString();

        if (username.length() == 0) {
            if (fragment.options.isEmailAsUsername()) {
                fragment.showToast(R.string.auth_no_email_toast);
            } else {
                fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            fragment.showToast(R.string.auth_no_password_toast);
        }
    }
}
