/*
 * As an AsyncTask, each instance can be executed only once.
 */
package com.wellaren.explore.auth;

import android.os.AsyncTask;

import com.google.android.gms.plus.Plus;

/**
 * Reads the connected Google account and reports the sign-in to the activity.
 */
final class GoogleProfileTask extends AsyncTask<Void, Void, String> {
    final LoginFragment fragment;

    GoogleProfileTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // A blocking call, so it runs off the UI thread; the client has to be connected already.
        return Plus.AccountApi.getAccountName(fragment.apiClient);
    }

    @Override
    protected final void onPostExecute(String accountName) {
        // The flag is cleared on every outcome. Success is reported only when an account name came
        // back and the fragment is still attached.
        fragment.loginInProgress = false;
        if (accountName != null && fragment.isAdded()) {
            fragment.successListener.onLoginSuccess();
        }
    }
}
