/*
 * Requests focus for the touched view on its first touch, so fields inside the page can take
 * keyboard input.
 */
package com.wellaren.explore.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the WebView focus when it is touched, so that its fields take input.
 */
final class WebViewTouchListener implements View.OnTouchListener {
    final ForumMessageFragment fragment;

    WebViewTouchListener(ForumMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // clicks.
        return false;
    }
}
