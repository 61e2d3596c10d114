/*
 * Passes the typed credentials on through AuthLoginFragmentListener, so the sign-up screen starts
 * with them.
 */
package com.wellaren.explore.auth;

import android.view.View;

/**
 * Opens the sign-up screen with the username and password typed so far.
 */
final class SignupButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SignupButtonClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Raw field text, not trimmed; either value may be empty.
        fragment.loginListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
                fragment.passwordInput.getText().toString());
    }
}
