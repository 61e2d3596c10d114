/*
 * List adapter for MessageListFragment. The row layout is passed in, so the same binding works for
 * any layout that has author, subject and date views.
 */
package com.wellaren.explore.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fastest.video.converter2016.R;
import com.wellaren.data.forum.ForumMessage;

import java.util.List;

/**
 * Binds a message's author, subject and date into the themed card layout.
 */
final class MessageCardAdapter extends ArrayAdapter<ForumMessage> {
    final MessageListFragment fragment;
    private final int layout;

    MessageCardAdapter(MessageListFragment fragment, Context context, List<ForumMessage> messages, int layout) {
        super(context, layout, messages);
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when the list offers none to reuse. Every
        // field is set on each call so no earlier text stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ForumMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.author)).setText(message.userName);
        ((TextView) convertView.findViewById(R.id.subject)).setText(message.subject);
        ((TextView) convertView.findViewById(R.id.date)).setText(message.date);
        return convertView;
    }
}
