// Stand-in for a card library that no registry serves: a card with a header and a list of rows.
// show(ViewGroup) shows it: initCard() sets it up and calls inflateViews(), which puts the header
// from initCardHeader() and each row of initChildren(), inflated from getChildLayoutId() and bound
// by setupChildView, into the parent.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList {
    protected Context context;
    private ViewGroup parent;

    public CardWithList(Context context) {
        this.context = context;
    }

    public abstract View setupChildView(DefaultListObject object, View convertView);

    protected abstract CardHeader initCardHeader();

    protected abstract void initCard();

    protected abstract List<DefaultListObject> initChildren();

    public abstract int getChildLayoutId();

    /** Shows the card in the parent. */
    public void show(ViewGroup parent) {
        this.parent = parent;
        initCard();
    }

    protected void inflateViews() {
        parent.removeAllViews();
        parent.addView(initCardHeader().createView(parent));
        for (DefaultListObject object : initChildren()) {
            parent.addView(setupChildView(object, LayoutInflater.from(context).inflate(getChildLayoutId(), parent, false)));
        }
    }
}
