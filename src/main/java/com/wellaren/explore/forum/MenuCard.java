package com.wellaren.explore.forum;

import it.gmariotti.cardslib.library.prototypes.DefaultListObject;

/**
 * One row of the account menu; the tag names its action.
 */
final class MenuCard extends DefaultListObject {
    final ForumAccountCards cards;
    String title;
    String value;
    String tag;
    int iconRes;

    MenuCard(ForumAccountCards cards, ForumAccountCards parentCard) {
        super(parentCard);
        this.cards = cards;
    }
}
