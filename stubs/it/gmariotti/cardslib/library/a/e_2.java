// Stand-in for a card library that no registry serves: a card's header, which makes its own view.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class e_2 {
    protected final Context v;

    public e_2(Context context) {
        v = context;
    }

    /** The header's view, made for the parent that shows it. */
    public abstract View a(ViewGroup parent);
}
