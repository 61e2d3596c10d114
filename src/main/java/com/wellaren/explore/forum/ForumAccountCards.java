package com.wellaren.explore.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.data.forum.UserSession;
import com.fastest.video.converter2016.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account menu list: a header card for the current user, then one MenuCard row for each action
 * open in the current sign-in state.
 */
public final class ForumAccountCards
        extends CardWithList
{
    final AccountFragment fragment;
    private List<DefaultListObject> cards;

    public ForumAccountCards(AccountFragment paramAccountFragment, Context paramContext)
    {
        super(paramContext);
        fragment = paramAccountFragment;
    }

    /**
     * Binds one row. The cast holds because initChildren() only ever adds MenuCard instances.
     */
    public final View setupChildView(DefaultListObject paramCard, View convertView)
    {
        TextView localTextView1 = (TextView) convertView.findViewById(R.id.row_label);
        TextView localTextView2 = (TextView) convertView.findViewById(R.id.row_value);
        ImageView localImageView = (ImageView) convertView.findViewById(R.id.icon);
        MenuCard followForumCard = (MenuCard) paramCard;
        localTextView1.setText(followForumCard.title);
        localTextView2.setText(followForumCard.value);
        localImageView.setImageResource(followForumCard.iconRes);
        // Alpha 200 of 255 keeps the tint about 78% opaque, so the grey icon shows faintly through
        // the blue.
        localImageView.setColorFilter(Color.argb(200, 60, 178, 239));
        return convertView;
    }

    protected final CardHeader initCardHeader()
    {
        // The user's name and avatar show only when signed in with a non-empty user name.
        // Otherwise the header shows the generic account label and no avatar is set.
        AccountHeaderCard localAccountHeaderCard = new AccountHeaderCard(this, context);
        if ((fragment.userSession.isLoggedIn()) && (!TextUtils.isEmpty(fragment.userSession.currentUser.userName))) {
            localAccountHeaderCard.userName = fragment.userSession.currentUser.userName;
            localAccountHeaderCard.avatarUrl = fragment.userSession.currentUser.avatarUrl;
        } else {
            localAccountHeaderCard.userName = fragment.getString(R.string.account);
        }
        return localAccountHeaderCard;
    }

    protected final void initCard()
    {
        inflateViews();
    }

    // Builds the account menu entries according to the sign-in state.
    protected final List<DefaultListObject> initChildren()
    {
        // The list is rebuilt on every call, so entries never pile up across refreshes.
        cards = new ArrayList();
        MenuCard followForumCard;
        if (!fragment.userSession.isLoggedIn())
        {
            followForumCard = new MenuCard(this, this);
            followForumCard.title = fragment.getString(R.string.sign_in);
            followForumCard.tag = "SIGNIN";
            followForumCard.iconRes = R.drawable.ic_person_grey600_18dp;
            cards.add(followForumCard);
        }
        if (!fragment.userSession.isLoggedIn())
        {
            UserSession localUserSession2 = fragment.userSession;
            // Sign-up is offered only when allowRegistration is exactly "1". Missing settings or a
            // missing flag hide it.
            boolean bool2 = (localUserSession2.forumSettings != null) && (localUserSession2.forumSettings.allowRegistration != null) && (localUserSession2.forumSettings.allowRegistration.equals("1"));
            if (bool2)
            {
                followForumCard = new MenuCard(this, this);
                followForumCard.title = fragment.getString(R.string.sign_up);
                followForumCard.tag = "SIGNUP";
                followForumCard.iconRes = R.drawable.ic_person_grey600_18dp;
                cards.add(followForumCard);
            }
        }
        boolean bool1;
        // Rows appear in the order added: sign in and sign up when signed out; messages,
        // conversations, profile and sign out when signed in. The tag, not the title, names the
        // action.
        if (fragment.userSession.isLoggedIn())
        {
            UserSession localUserSession1 = fragment.userSession;
            bool1 = localUserSession1.canViewMessages();
            if (bool1)
            {
                followForumCard = new MenuCard(this, this);
                followForumCard.title = fragment.getString(R.string.messages);
                followForumCard.tag = "MESSAGE";
                followForumCard.iconRes = R.drawable.ic_message_grey600_18dp;
                cards.add(followForumCard);
            }
        }
        if (fragment.userSession.isLoggedIn())
        {
            UserSession localUserSession1 = fragment.userSession;
            bool1 = localUserSession1.canViewConversations();
            if (bool1)
            {
                followForumCard = new MenuCard(this, this);
                followForumCard.title = fragment.getString(R.string.conversations);
                followForumCard.tag = "CONVERSATION";
                followForumCard.iconRes = R.drawable.ic_message_grey600_18dp;
                cards.add(followForumCard);
            }
        }
        if (fragment.userSession.isLoggedIn())
        {
            followForumCard = new MenuCard(this, this);
            followForumCard.title = fragment.getString(R.string.profile);
            followForumCard.tag = "PROFILE";
            followForumCard.iconRes = R.drawable.ic_account_circle_grey600_48dp;
            cards.add(followForumCard);
        }
        if (fragment.userSession.isLoggedIn())
        {
            followForumCard = new MenuCard(this, this);
            followForumCard.title = fragment.getString(R.string.sign_out);
            followForumCard.tag = "SIGNOUT";
            followForumCard.iconRes = R.drawable.ic_person_grey600_18dp;
            cards.add(followForumCard);
        }
        return cards;
    }

    public final int getChildLayoutId()
    {
        // Any value other than "DARK" falls back to the light layout.
        if (fragment.appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
            return R.layout.forum_account_cardwithlist_item_dark;
        }
        return R.layout.forum_account_cardwithlist_item_light;
    }
}
