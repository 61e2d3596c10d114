/*
 * AuthActivity implements this and then finishes with RESULT_OK.
 */
package com.wellaren.activity.auth;

/**
 * The activity that a successful sign-in reports to.
 */
public interface AuthLoginSuccessListener {
    void onLoginSuccess();
}
