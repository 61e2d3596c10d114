/*
 * Picks the app theme and action bar colour from config. style() maps PrimaryBgColor to a style
 * resource, apply sets that style on the application context, and applyTheme colours an activity's
 * support action bar with ActionBarBgColor. Both static helpers reach the ThemeManager that
 * ApplicationContext holds.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Config;

/**
 * Applies the light or dark theme and the action bar colour that the config names.
 */
public final class ThemeManager {
    public final Config theme;

    public ThemeManager(Config config) {
        theme = config;
    }

    /** The light or dark AppCompat theme, as PrimaryBgColor says. */
    public int style() {
        // Only the exact string "DARK" selects the dark theme. Any other value gives the light
        // theme, and a null value throws NullPointerException.
        return theme.PrimaryBgColor.equals("DARK") ? R.style.AppTheme_Dark : R.style.AppTheme_Light;
    }

    public static void apply(ApplicationContext appContext) {
        appContext.setTheme(appContext.themeManager.style());
    }

    public static void applyTheme(Activity activity) {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            String color = ((ApplicationContext) activity.getApplicationContext()).themeManager.theme.ActionBarBgColor;
            // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", and throws
            // IllegalArgumentException for others.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }
}
