// Stand-in for a card library that no registry serves: a card with a header and a list of rows.
// a(ViewGroup) shows it: b() sets it up and calls o(), which puts the header from a() and each
// row of c(), inflated from d() and bound by a(g, View), into the parent.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.a.e_2;

import java.util.List;

public abstract class a_2 {
    protected Context v;
    private ViewGroup parent;

    public a_2(Context context) {
        v = context;
    }

    public abstract View a(g row, View convertView);

    protected abstract e_2 a();

    protected abstract void b();

    protected abstract List<g> c();

    public abstract int d();

    /** Shows the card in the parent. */
    public void a(ViewGroup parent) {
        this.parent = parent;
        b();
    }

    protected void o() {
        parent.removeAllViews();
        parent.addView(a().a(parent));
        for (g row : c()) {
            parent.addView(a(row, LayoutInflater.from(v).inflate(d(), parent, false)));
        }
    }
}
