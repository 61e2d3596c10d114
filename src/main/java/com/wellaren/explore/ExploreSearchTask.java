/*
 * Each instance runs one search. onPreExecute reads the trimmed query and shows the fragment's
 * progress dialog on the UI thread. doInBackground fetches and parses the JSON off that thread.
 * onPostExecute replaces the list's rows with one ExploreItem per result. The task works directly
 * on ExploreFragment's fields, so the fragment's views and adapter must exist before execute().
 */
package com.wellaren.explore;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fastest.video.converter2016.R;
import com.google.gson.Gson;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the iTunes Search API for the podcasts that match the query and fills the result list.
 */
final class ExploreSearchTask extends AsyncTask<Void, Void, ITunesSearchResponse> {
    final ExploreFragment fragment;
    private String query;

    ExploreSearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        // Read here on the UI thread, since doInBackground must not touch views.
        query = fragment.queryInput.getText().toString().trim();
        fragment.showProgressDialog();
    }

    @Override
    protected final ITunesSearchResponse doInBackground(Void... params) {
        try {
            // Example: the query "tech news" gives ITunesSearchUrl +
            // "?media=podcast&term=tech+news", because URLEncoder encodes a space as a plus.
            URL url = new URL(fragment.appContext.configManager.config.ITunesSearchUrl
                    + "?media=podcast&term=" + URLEncoder.encode(query, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(reader, ITunesSearchResponse.class);
            } finally {
                // Runs after the reader is closed, whether or not parsing succeeded.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Network, HTTP and parse errors all end as a null response.
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ITunesSearchResponse response) {
        // Dismissed before the attachment check, so the dialog closes even if the fragment was
        // detached in the meantime.
        fragment.dismissProgressDialog();
        if (!fragment.isAdded()) {
            return;
        }
        // A response with no results list is treated as a failure too, and the previous rows stay.
        if (response == null || response.results == null) {
            Toast.makeText(fragment.getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
            return;
        }
        fragment.searchResponse = response;
        fragment.searchPerformed = true;
        // Clearing first makes each search replace the rows instead of appending to them.
        fragment.adapter.clear();
        for (ITunesSearchResponse.Result result : response.results) {
            ExploreItem item = new ExploreItem();
            item.title = result.collectionName;
            item.imageUrl = result.artworkUrl100;
            fragment.adapter.add(item);
        }
        fragment.listView.setAdapter(fragment.adapter);
    }
}
