/*
 * Passes the help button tap to the fragment's AuthLoginFragmentListener; AuthActivity answers by
 * pushing LoginHelpFragment.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class LoginHelpButtonClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginHelpButtonClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loginListener.onLoginHelpClicked();
    }
}
