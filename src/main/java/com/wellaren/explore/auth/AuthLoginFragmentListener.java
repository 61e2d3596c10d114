/*
 * AuthActivity implements this and pushes each requested screen onto its back stack.
 */
package com.wellaren.explore.auth;

/**
 * The activity that opens the sign-up and login help screens for LoginFragment.
 */
public interface AuthLoginFragmentListener {
    void onSignUpClicked(String username, String password);

    void onLoginHelpClicked();
}
