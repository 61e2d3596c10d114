/*
 * Hosts the explore screen: a query box, a search button and a result list. onCreate takes the
 * application context, applies the theme and reads the selected module. onViewCreated then binds
 * the views, colours the query box for the dark or light theme, attaches the search button,
 * editor-action and item-click listeners, and creates the row adapter. startSearch hides the
 * keyboard and runs ExploreSearchTask with this fragment, and the progress dialog helpers show or
 * close a spinner. Several fields are package-private, which lets same-package classes such as
 * ExploreAdapter, which reads appContext, reach them directly.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;
import com.wellaren.manager.ThemeManager;
import com.fastest.video.converter2016.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {

    ApplicationContext appContext;
    ExploreAdapter adapter;
    private TextView emptyView;
    ListView listView;
    private ProgressBar progressBar;
    /**
     * Holds only the most recently created dialog. Each showProgressDialog call replaces it, so
     * dismissProgressDialog closes only that latest one.
     */
    ProgressDialog progressDialog;
    private FButton searchButton;
    AutoCompleteTextView queryInput;

    private List<com.wellaren.data.Module> modules = null;
    private com.wellaren.data.Module selectedModule = null;
    Hashtable<String, com.wellaren.data.Module> modulesByName;
    ITunesSearchResponse searchResponse;
    boolean searchPerformed = false;
    /**
     * Listener for clicks on items in the ListView.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            new ExploreItemClickListener(this);

    /**
     * Hides the soft keyboard and starts the search task.
     */
    void startSearch() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
        // The keyboard is hidden before the task starts. The query box's window token is used, so
        // the search also runs when no view holds focus.
        new ExploreSearchTask(this).execute();
    }

    /**
     * The null check covers a dismiss before any dialog was shown. Any exception from dismiss is
     * logged and swallowed rather than passed to the caller.
     */
    void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A failure while building or showing the dialog is logged instead of thrown. The dialog can
     * be cancelled with Back but not by a touch outside it.
     */
    void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.progress_title));
            progressDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an ApplicationContext, or this cast throws
        // ClassCastException. Both onViewCreated and ExploreAdapter depend on the field set here.
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        ThemeManager.apply(appContext);
        // The selected module is read once, at creation, and is never refreshed anywhere in this
        // class.
        selectedModule = appContext.moduleManager.getSelectedModule();
    }
    boolean ready = false;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.explore_feed, null);
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (TextView)view.findViewById(R.id.empty);
        listView = (ListView)view.findViewById(R.id.list);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        searchButton = (FButton)view.findViewById(R.id.search);
        queryInput = (AutoCompleteTextView)view.findViewById(R.id.query);


        // PrimaryBgColor must be non-null, because equals is called on it. The exact string "DARK"
        // gives white text with gray hints; any other value gives black text with dark gray hints.
        if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
            queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
        }
        else {
            queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
            queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
        }

        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        queryInput.setOnEditorActionListener(new QueryEditorActionListener(this));

        // A transparent cache colour hint stops the list from drawing a solid background behind
        // rows while scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The adapter gets the application context for inflating rows and formatting text, and
        // this fragment for its theme and colour lookups.
        adapter = new ExploreAdapter(this, appContext);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(itemClickListener);

        // Reports a screen view named ExploreSource to the app tracker each time the view is
        // created.
        this.appContext.tracker.trackScreen("ExploreSource");
    }
}
