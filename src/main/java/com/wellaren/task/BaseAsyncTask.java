/*
 * Adapts AsyncTask's varargs doInBackground to a no-argument abstract one. The final override
 * forwards to it, so subclasses implement only the plain method.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * An AsyncTask whose subclasses work in doInBackground() and take the result in
 * onPostExecute(Object).
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Object> {
    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Void... params) {
        return doInBackground();
    }
}
