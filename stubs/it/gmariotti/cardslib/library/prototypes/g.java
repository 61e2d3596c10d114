// Stand-in for a card library that no registry serves: one object of a card's list.
package it.gmariotti.cardslib.library.prototypes;

public class g {
    protected final a_2 card;

    public g(a_2 card) {
        this.card = card;
    }
}
