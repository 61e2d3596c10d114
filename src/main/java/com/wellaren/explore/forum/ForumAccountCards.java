/*
 * Builds the account card for the forum section. It has a header with the signed-in user's name
 * and avatar, or a generic account title, followed by a list of menu rows. initChildren picks the
 * rows on each call from the fragment's user session: sign-in state, the registration setting and
 * message permissions. setupChildView then fills each row's label, value and icon. The row layout
 * follows the app theme, and each row carries a tag string that names its action.
 */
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

public final class ForumAccountCards
        extends CardWithList
{
    final AccountFragment fragment;
    /**
     * Rebuilt on each initChildren call and holds only MenuCard items.
     */
    private List<DefaultListObject> cards;

    public ForumAccountCards(AccountFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Binds one row. The cast holds because initChildren() only ever adds MenuCard instances.
     */
    public final View setupChildView(DefaultListObject object, View convertView)
    {
        TextView labelView = (TextView) convertView.findViewById(R.id.row_label);
        TextView valueView = (TextView) convertView.findViewById(R.id.row_value);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        MenuCard menuCard = (MenuCard) object;
        labelView.setText(menuCard.title);
        valueView.setText(menuCard.value);
        iconView.setImageResource(menuCard.iconRes);
        // Every icon gets the same blue tint at alpha 200 of 255, whatever the theme.
        iconView.setColorFilter(Color.argb(200, 60, 178, 239));
        return convertView;
    }

    protected final CardHeader initCardHeader()
    {
        AccountHeaderCard headerCard = new AccountHeaderCard(this, context);
        // A non-empty user name is needed as well as a signed-in session. A signed-in user with an
        // empty name falls back to the generic account title, and no avatar URL is set.
        if ((fragment.userSession.isLoggedIn()) && (!TextUtils.isEmpty(fragment.userSession.currentUser.userName))) {
            headerCard.userName = fragment.userSession.currentUser.userName;
            headerCard.avatarUrl = fragment.userSession.currentUser.avatarUrl;
        } else {
            headerCard.userName = fragment.getString(R.string.account);
        }
        return headerCard;
    }

    protected final void initCard()
    {
        inflateViews();
    }

    // Builds the account menu entries according to the sign-in state.
    protected final List<DefaultListObject> initChildren()
    {
        cards = new ArrayList<>();
        MenuCard menuCard;
        // Signed out, Sign in is always added. Sign up is added only when the forum settings exist
        // and allowRegistration is exactly the string "1"; any other value, or null, leaves it
        // out. The list then has one or two rows.
        if (!fragment.userSession.isLoggedIn())
        {
            menuCard = new MenuCard(this);
            menuCard.title = fragment.getString(R.string.sign_in);
            menuCard.tag = "SIGNIN";
            menuCard.iconRes = R.drawable.ic_person_grey600_18dp;
            cards.add(menuCard);
        }
        if (!fragment.userSession.isLoggedIn())
        {
            UserSession userSession = fragment.userSession;
            // The null checks come first, so missing settings just skip the row instead of
            // failing.
            if ((userSession.forumSettings != null) && (userSession.forumSettings.allowRegistration != null) && (userSession.forumSettings.allowRegistration.equals("1")))
            {
                menuCard = new MenuCard(this);
                menuCard.title = fragment.getString(R.string.sign_up);
                menuCard.tag = "SIGNUP";
                menuCard.iconRes = R.drawable.ic_person_grey600_18dp;
                cards.add(menuCard);
            }
        }
        // Signed in, Messages and Conversations each depend on their own permission check, and
        // Profile and Sign out are always added. Rows appear in the order added: with both
        // permissions the tags are MESSAGE, CONVERSATION, PROFILE, SIGNOUT. A signed-in list has
        // two to four rows.
        if (fragment.userSession.isLoggedIn())
        {
            if (fragment.userSession.canViewMessages())
            {
                menuCard = new MenuCard(this);
                menuCard.title = fragment.getString(R.string.messages);
                menuCard.tag = "MESSAGE";
                menuCard.iconRes = R.drawable.ic_message_grey600_18dp;
                cards.add(menuCard);
            }
        }
        if (fragment.userSession.isLoggedIn())
        {
            if (fragment.userSession.canViewConversations())
            {
                menuCard = new MenuCard(this);
                menuCard.title = fragment.getString(R.string.conversations);
                menuCard.tag = "CONVERSATION";
                menuCard.iconRes = R.drawable.ic_message_grey600_18dp;
                cards.add(menuCard);
            }
        }
        if (fragment.userSession.isLoggedIn())
        {
            menuCard = new MenuCard(this);
            menuCard.title = fragment.getString(R.string.profile);
            menuCard.tag = "PROFILE";
            menuCard.iconRes = R.drawable.ic_account_circle_grey600_48dp;
            cards.add(menuCard);
        }
        if (fragment.userSession.isLoggedIn())
        {
            menuCard = new MenuCard(this);
            menuCard.title = fragment.getString(R.string.sign_out);
            menuCard.tag = "SIGNOUT";
            menuCard.iconRes = R.drawable.ic_person_grey600_18dp;
            cards.add(menuCard);
        }
        return cards;
    }

    public final int getChildLayoutId()
    {
        // Only the exact value "DARK" selects the dark row layout; any other value gives the light
        // one.
        if (fragment.appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
            return R.layout.forum_account_cardwithlist_item_dark;
        }
        return R.layout.forum_account_cardwithlist_item_light;
    }
}
