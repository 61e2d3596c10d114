/*
 * Fetches one forum message off the main thread and renders it into the fragment's WebView.
 * onPreExecute hides the error and shows progress, doInBackground asks the forum manager using the
 * fragment's module, box and message ids, and onPostExecute either shows an error text or builds
 * an HTML page and loads it against the fragment's baseUrl. It reads the fragment's fields and
 * views directly, and stores the loaded message back into fragment.message.
 */
package com.wellaren.explore.forum;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.fastest.video.converter2016.R;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

/**
 * Loads the fragment's message from its module's forum and shows it in the WebView.
 */
final class PageLoadTask extends BaseAsyncTask {
    final ForumMessageFragment fragment;
    private final WebView webView;

    PageLoadTask(ForumMessageFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    protected final void onPreExecute() {
        fragment.errorView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground() {
        try {
            // Any exception, whether network or parsing, becomes null, so onPostExecute shows the
            // standard error instead of the task failing.
            return fragment.appContext.forumManager.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object object) {
        AsyncResult<ForumMessage> result = (AsyncResult<ForumMessage>) object;
        // Returns before touching any view when the fragment is no longer attached, since
        // getString and its views are then unusable.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // A null result (the call threw) or an unsuccessful or empty reply all end here. The
        // server's own message is shown when it is non-empty; otherwise the standard error string
        // is shown.
        if (result == null || !result.success || result.data == null) {
            fragment.errorView.setText(result != null && !TextUtils.isEmpty(result.message)
                    ? result.message : fragment.getString(R.string.standard_error_message));
            fragment.errorView.setVisibility(View.VISIBLE);
            return;
        }
        ForumMessage message = result.data;
        fragment.message = message;
        // Masks off the alpha byte so the page text matches the error view's colour, e.g.
        // 0xFF333333 becomes "#333333".
        String color = String.format("#%06X", 0xFFFFFF & fragment.errorView.getCurrentTextColor());
        // Subject, user name and date are HTML-escaped, and String.valueOf turns a null into
        // "null". The body is appended as received, so its markup renders.
        String html = "<html><body style=\"color:" + color + "\"><h3>" + TextUtils.htmlEncode(String.valueOf(message.subject))
                + "</h3><p><b>" + TextUtils.htmlEncode(String.valueOf(message.userName)) + "</b> "
                + TextUtils.htmlEncode(String.valueOf(message.date)) + "</p>" + message.body + "</body></html>";
        // Loading against baseUrl lets relative links in the body resolve against the forum.
        // PageWebViewClient compares clicked links with the same prefix.
        webView.loadDataWithBaseURL(fragment.baseUrl, html, "text/html", "UTF-8", null);
    }
}
