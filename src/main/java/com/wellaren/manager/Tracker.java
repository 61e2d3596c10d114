/*
 * Writes each screen name as an info line tagged Tracker, e.g. "screen explore".
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Screen analytics: the analytics service is not part of this app, so screens go to the log.
 */
public final class Tracker {
    public void trackScreen(String screenName) {
        Log.i("Tracker", "screen " + screenName);
    }
}
