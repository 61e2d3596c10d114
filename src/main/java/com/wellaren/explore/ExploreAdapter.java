/*
 * Binds ExploreItem entries to reusable list rows that each show an icon, a title and a checkbox
 * image. getView reuses a recycled row through the ExploreRowHolder stored in its tag, so the
 * findViewById lookups run only when a row is first inflated. Each row's look comes from the
 * item's imageUrl, title and selected fields and from the theme setting that the owning fragment
 * reads through its appContext.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.util.ErrorLogger;
import com.wellaren.util.TextHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fastest.video.converter2016.R;

public final class ExploreAdapter extends ArrayAdapter<ExploreItem> {
    private Context context;
    /**
     * getView dereferences fragment.appContext on every bind, so ExploreFragment.onCreate must
     * have set it before any row is drawn.
     */
    final ExploreFragment fragment;
    /**
     * Construct a new ExploreAdapter.
     */
    public ExploreAdapter(ExploreFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default text rows.
        super(context, 0);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // If we weren't given a view, inflate one
        ExploreItem item = getItem(position);
        ExploreRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
            holder = new ExploreRowHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.icon = (SimpleDraweeView)convertView.findViewById(R.id.icon);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ExploreRowHolder) convertView.getTag();
        }

        // A null imageUrl, or one whose parsing or loading throws, falls back to the feed
        // drawable. The exception is logged, so one bad URL cannot break the list.
        if (holder.icon != null) {
            if (item.imageUrl != null) {
                try {
                    Uri uri = Uri.parse(item.imageUrl);
                    holder.icon.setImageURI(uri);
                }
                catch (Exception e) {
                    ErrorLogger.log(e);
                    holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
                }
            } else {
                holder.icon.setImageResource(R.drawable.ic_app_menu_feed);
            }
        }

        holder.title.setText(TextHelper.toDisplayText(context, item.title));
        // Both branches always set a colour, so a recycled row never keeps the title colour from
        // its previous item.
        if (fragment.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            holder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
        }
        else {
            holder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
        }

        // Image and tint are set together in both branches because a reused row may still show the
        // other state. Alpha 200 out of 255 leaves the tint slightly translucent.
        if (item.selected) {
            holder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
            holder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));

        }
        else {
            holder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            holder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }
        return convertView;
    }
}
