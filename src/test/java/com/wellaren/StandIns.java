/*
 * JUnit rule that, before each test, starts the iTunes and forum test servers, writes their URLs
 * into the live application config and makes AsyncTasks run synchronously. After the test it stops
 * both servers. Its static helpers drain the main looper, collect visible texts and render a view
 * to PNG, so tests can compare screens as plain strings.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;

import standin.ForumServer;
import standin.ITunesSearchServer;

/**
 * Starts the stand-in servers on loopback ports for each test and points the app's config at them;
 * tasks run at once and their results arrive on idle().
 */
public final class StandIns extends ExternalResource {
    public ITunesSearchServer itunes;
    public ForumServer forum;
    public ApplicationContext app;

    @Override
    public void before() throws IOException {
        itunes = new ITunesSearchServer();
        forum = new ForumServer();
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Config is edited in place on the application's ConfigManager, so this must run before
        // anything reads these URLs. Only the first module is redirected.
        app.configManager.config.ITunesSearchUrl = itunes.searchUrl();
        app.configManager.config.Modules.get(0).forumUrl = forum.apiUrl();
        // With an inline executor, doInBackground runs on the calling thread at execute time.
        // onPostExecute is still posted to the main looper and runs only on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    public void after() {
        itunes.stop();
        forum.stop();
    }

    public static void idle() {
        // Runs every task that is due now on the paused main looper; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views, and the page of each WebView, one per line. */
    public static String texts(View view) {
        // Hidden and gone views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // Tags become spaces, runs of spaces collapse and the ends are trimmed, so
            // "<h3>Hi</h3><p>x</p>" gives "Hi x".
            return page == null ? "" : page.data.replaceAll("<[^>]*>", " ").replaceAll(" +", " ").trim() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Empty TextViews are skipped so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    public static void screenshot(View decorView, String file) throws IOException {
        // Needs a laid-out view, because createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
