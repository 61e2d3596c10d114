/*
 * Click handler that does nothing; the constructor keeps no reference to its fragment.
 */
package com.wellaren.explore.auth;

import android.view.View;

/** LoginFragment turns Twitter sign-in off, so its button never shows. */
final class TwitterLoginClickListener implements View.OnClickListener {
    TwitterLoginClickListener(LoginFragment fragment) {
    }

    @Override
    public final void onClick(View v) {
    }
}
