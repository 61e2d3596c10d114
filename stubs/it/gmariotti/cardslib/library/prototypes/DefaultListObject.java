// Stand-in for a card library that no registry serves: one object of a card's list.
package it.gmariotti.cardslib.library.prototypes;

public class DefaultListObject {
    protected final CardWithList card;

    public DefaultListObject(CardWithList card) {
        this.card = card;
    }
}
