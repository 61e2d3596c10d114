/*
 * AuthBaseFragment.startLoading calls this when a sign-in request begins.
 */
package com.wellaren.activity.auth;

/**
 * The activity that shows the sign-in screens' progress.
 */
public interface AuthLoadingListener {
    void onLoadingStart();
}
