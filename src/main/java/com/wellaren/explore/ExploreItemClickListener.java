/*
 * Tap handler for the explore list, working on the rows held by the fragment's adapter.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

/**
 * Flips the tapped result's mark.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ExploreItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExploreItem item = fragment.adapter.getItem(position);
        item.selected = !item.selected;
        // The item is changed in place, so the adapter has to be told, or the row would not redraw
        // its new state.
        fragment.adapter.notifyDataSetChanged();
    }
}
