/*
 * Chooses black or white text for a background colour from its weighted brightness.
 */
package com.wellaren.util;

import android.graphics.Color;

public final class ColorUtils {
    /** White (-1) to draw on dark colours, black on light ones. */
    public static int getContrastColor(int color) {
        // The weights sum to 1, so luminance runs from 0 to 255. Pure red gives about 76, which is
        // below 128, so the result is white.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 128 ? Color.WHITE : Color.BLACK;
    }
}
