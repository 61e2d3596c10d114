// Stand-in for Google Play services (a sign-in service, not served): connects when the device's
// AccountManager holds a Google account, else fails with the account chooser as resolution.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
    public static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        /**
         * Ignores the API, unlike Play services, which registers it for the connection.
         */
        public Builder addApi(Object api) {
            return this;
        }

        /**
         * Ignores the scope too.
         */
        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private ConnectionCallbacks callbacks;
    private OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    /** The device's first Google account, or null. */
    public Account getAccount() {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    /**
     * Connects and calls back at once on the calling thread, unlike Play services, which connects
     * asynchronously.
     */
    public void connect() {
        connected = getAccount() != null;
        if (connected) {
            callbacks.onConnected(null);
        } else {
            PendingIntent chooser = PendingIntent.getActivity(context, 0, AccountManager.newChooseAccountIntent(
                    null, null, new String[] {ACCOUNT_TYPE}, null, null, null, null), PendingIntent.FLAG_IMMUTABLE);
            failedListener.onConnectionFailed(new ConnectionResult(chooser));
        }
    }

    public void disconnect() {
        connected = false;
    }

    public void reconnect() {
        connected = false;
        connect();
    }

    public boolean isConnected() {
        return connected;
    }
}
