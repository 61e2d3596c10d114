/*
 * Click handler that does nothing; the constructor keeps no reference to its fragment.
 */
package com.wellaren.explore.auth;

import android.view.View;

/** LoginFragment turns Facebook sign-in off, so its button never shows. */
final class FacebookLoginClickListener implements View.OnClickListener {
    FacebookLoginClickListener(LoginFragment fragment) {
    }

    @Override
    public final void onClick(View v) {
    }
}
