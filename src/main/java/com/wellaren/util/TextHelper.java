/*
 * Html.fromHtml parses tags and entities, and toString keeps only the plain characters, so "a
 * &amp; <b>b</b>" becomes "a & b".
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

/**
 * Turns server text into display text.
 */
public final class TextHelper {
    /** The text with its HTML entities decoded; null shows as empty. */
    public static String toDisplayText(Context context, String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
