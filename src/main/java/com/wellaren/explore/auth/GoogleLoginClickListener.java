/*
 * Starts Google sign-in by connecting the fragment's API client, after marking the login in
 * progress; GoogleProfileTask clears that flag.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class GoogleLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    GoogleLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loginInProgress = true;
        fragment.apiClient.connect();
    }
}
