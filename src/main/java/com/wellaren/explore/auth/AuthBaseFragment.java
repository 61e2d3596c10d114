/*
 * Shared helpers for the sign-in screens.
 */
package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/**
 * The support Fragment that the sign-in screens extend: toasts and the activity's progress.
 */
public abstract class AuthBaseFragment extends Fragment {
    /**
     * Has to be set before startLoading runs, which would otherwise throw NullPointerException.
     */
    protected AuthLoadingListener loadingListener;

    /**
     * Resolves the string resource id and shows it like a text message.
     */
    protected void showToast(int id) {
        showToast(getString(id));
    }

    protected void showToast(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void startLoading() {
        loadingListener.onLoadingStart();
    }
}
