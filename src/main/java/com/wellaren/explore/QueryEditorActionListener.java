/*
 * Attached to the explore query field.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts the search on the keyboard's search action or enter key.
 */
final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment fragment;

    QueryEditorActionListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles keyboards that send IME_ACTION_SEARCH as well as plain enter keys. Only
        // ACTION_DOWN counts, so one key press starts one search, not two.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            fragment.startSearch();
            // Returning true consumes the action, so the keyboard takes no default step of its
            // own.
            return true;
        }
        return false;
    }
}
