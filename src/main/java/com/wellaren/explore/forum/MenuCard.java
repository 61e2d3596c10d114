/*
 * Plain data for one entry of the account menu, kept with its parent ForumAccountCards.
 */
package com.wellaren.explore.forum;

import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

/**
 * One row of the account menu; the tag names its action.
 */
final class MenuCard extends DefaultListObject {
    String title;
    String value;
    String tag;
    int iconRes;

    MenuCard(ForumAccountCards parentCard) {
        super(parentCard);
    }
}
