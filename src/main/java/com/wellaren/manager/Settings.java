/*
 * Reads user preferences from the app's default SharedPreferences. WIFI_ONLY is the key, so it
 * must match wherever that preference is written.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default SharedPreferences.
 */
public final class Settings {
    public static final String WIFI_ONLY = "wifi_only";
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** True when downloads may use Wi-Fi only. */
    public boolean isWifiOnly() {
        // An unset preference reads as false, meaning downloads are not limited to Wi-Fi.
        return preferences.getBoolean(WIFI_ONLY, false);
    }
}
