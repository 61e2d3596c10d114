/*
 * View holder kept on a row so that a recycled row does not have to look up its views again.
 */
package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The views of one explore row, kept in the row's tag.
 */
final class ExploreRowHolder {
    TextView title;
    SimpleDraweeView icon;
    ImageView checkbox;
}
