/*
 * Routes links clicked in the message page. A URL outside the fragment's baseUrl that
 * ForumMessageFragment.isIntentHandled accepts is handed to another app as an ACTION_VIEW intent;
 * every other URL stays in the WebView.
 */
package com.wellaren.explore.forum;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a link that leaves the message page in the app that handles it.
 */
final class PageWebViewClient extends WebViewClient {
    final ForumMessageFragment fragment;
    private final AppCompatActivity activity;

    PageWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith(fragment.baseUrl) && ForumMessageFragment.isIntentHandled(activity, url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true stops the WebView from loading the URL itself. Returning false below
            // lets it navigate normally.
            return true;
        }
        return false;
    }
}
