// Stand-in for a card library that no registry serves: a card's header, which makes its own view.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardHeader {
    protected final Context context;

    public CardHeader(Context context) {
        this.context = context;
    }

    /** The header's view, made for the parent that shows it. */
    public abstract View createView(ViewGroup parent);
}
