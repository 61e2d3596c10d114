/*
 * Starts the explore search when its button is tapped, the same way the keyboard action does.
 */
package com.wellaren.explore;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final ExploreFragment fragment;

    SearchButtonClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startSearch();
    }
}
