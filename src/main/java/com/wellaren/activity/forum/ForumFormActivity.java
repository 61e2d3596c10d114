/*
 * Shared base of the forum form screens. A subclass builds its form in onCreate, sets moduleId and
 * registers the activity as its button's click listener. A click turns the form into a Callable
 * through request() and runs it in BaseAsyncTask's background. A successful AsyncResult ends the
 * activity with RESULT_OK; otherwise the server's message, or the standard error text, is shown
 * and the form stays open.
 */
package com.wellaren.activity.forum;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AsyncResult;
import com.wellaren.manager.ForumManager;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

import java.util.concurrent.Callable;

/**
 * A small forum form: its button sends the request in the background, then finishes with
 * RESULT_OK, or shows the forum's message.
 */
abstract class ForumFormActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selects the module whose forum receives the request; the subclass sets it from ARG_MODULE_ID
     * before any click.
     */
    long moduleId;

    ForumManager forumManager() {
        return ((ApplicationContext) getApplicationContext()).forumManager;
    }

    /** Reads the form and returns the call to run in the background. */
    abstract Callable<AsyncResult<?>> request();

    @Override
    public final void onClick(View v) {
        // Called on the UI thread so the subclass can read its EditTexts; only the returned
        // Callable runs in the background.
        final Callable<AsyncResult<?>> request = request();
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground() {
                try {
                    return request.call();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object object) {
                AsyncResult<?> result = (AsyncResult<?>) object;
                if (result != null && result.success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ForumFormActivity.this, result != null && !TextUtils.isEmpty(result.message)
                            ? result.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
