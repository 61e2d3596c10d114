/*
 * AuthActivity implements this and pops back to the login screen when help succeeds.
 */
package com.wellaren.explore.auth;

public interface AuthLoginHelpSuccessListener {
    void onLoginHelpSuccess();
}
