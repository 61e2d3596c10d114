/*
 * Shows the account menu for the module in ARG_MODULE_ID. The session comes from ForumManager in
 * onCreate. Once the view exists, the forum's settings load in the background. Only after that
 * load ends, whether or not it succeeded, are the cards built into the empty vertical layout.
 */
package com.wellaren.explore.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserSession;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;

/**
 * The forum's account menu: loads the forum's settings, then shows ForumAccountCards.
 */
public final class AccountFragment extends Fragment {
    ApplicationContext appContext;
    UserSession userSession;
    private long moduleId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        // Throws if the fragment has no arguments; MainActivity always sets a bundle, and a
        // missing key gives 0.
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        userSession = appContext.forumManager.getUserSession(moduleId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout cardView = new LinearLayout(getActivity());
        cardView.setOrientation(LinearLayout.VERTICAL);
        return cardView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground() {
                // A failed load is only logged, and the cards are still shown afterwards.
                try {
                    appContext.forumManager.loadSettings(moduleId);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // The user may have left during the load, so getActivity() and getView() are used
                // only while the fragment is still attached.
                if (isAdded()) {
                    new ForumAccountCards(AccountFragment.this, getActivity()).show((ViewGroup) getView());
                }
            }
        }.execute();
    }
}
