// Stand-in for Google Play services (a sign-in service, not served): the Plus API names, the
// people request and the account's name.
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class Plus {
    public static final Object API = "plus";
    public static final Object SCOPE_PLUS_PROFILE = "profile";
    public static final Object SCOPE_PLUS_LOGIN = "login";
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static final class People {
        public Pending loadVisible(GoogleApiClient client, String pageToken) {
            return new Pending();
        }
    }

    public static final class Pending {
        public void setResultCallback(ResultCallback callback) {
            // Calls back at once with an empty result, unlike Play services, which delivers the
            // loaded people later.
            callback.onResult(new Result() { });
        }
    }

    public static final class Accounts {
        /** The connected account's name, or null. */
        public String getAccountName(GoogleApiClient client) {
            Account account = client.isConnected() ? client.getAccount() : null;
            return account == null ? null : account.name;
        }
    }
}
