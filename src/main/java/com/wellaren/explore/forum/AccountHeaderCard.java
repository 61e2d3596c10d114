/*
 * Card header with its own layout showing userName and avatarUrl; both have to be set before
 * createView runs.
 */
package com.wellaren.explore.forum;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fastest.video.converter2016.R;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account menu's header: the user's name and avatar.
 */
final class AccountHeaderCard extends CardHeader {
    final ForumAccountCards cards;
    String userName;
    String avatarUrl;

    AccountHeaderCard(ForumAccountCards cards, Context context) {
        super(context);
        this.cards = cards;
    }

    @Override
    public final View createView(ViewGroup parent) {
        // Inflated without attaching, because createView returns the view for the caller to add.
        View view = LayoutInflater.from(context).inflate(R.layout.forum_account_header, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(userName);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.icon);
        // With no avatar URL, a built-in account icon is shown instead.
        if (avatarUrl != null) {
            avatar.setImageURI(Uri.parse(avatarUrl));
        } else {
            avatar.setImageResource(R.drawable.ic_account_circle_grey600_48dp);
        }
        return view;
    }
}
