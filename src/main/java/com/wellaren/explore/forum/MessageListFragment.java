/*
 * Loads the message box named by ARG_BOX_ID, one page at a time. onViewCreated starts the first
 * MessageLoadTask. After that, onScroll starts the next one only when the end of the list is on
 * screen, more pages remain and the previous task has finished, so at most one load runs at a
 * time. The static helpers take the fragment as an argument and change its footer, last-page flag,
 * action bar subtitle and menu.
 */
package com.wellaren.explore.forum;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fastest.video.converter2016.R;
import com.wellaren.context.ApplicationContext;

/**
 * A forum message box as a list of cards, loaded page by page as the list reaches its end.
 */
public final class MessageListFragment extends Fragment implements AbsListView.OnScrollListener {
    ApplicationContext appContext;
    String boxId;
    String messageId;
    int pageIndex = 0;
    int pageSize = 20;
    TextView emptyView;
    ListView listView;
    MessageCardAdapter adapter;
    /** True while more pages remain; the loading footer stays until the last page. */
    boolean hasFooter = true;
    View footerView;
    private MessageLoadTask loader;

    static void showLoadingFooter(MessageListFragment fragment) {
        // Checking the count keeps the footer from being added twice when this is called once per
        // page.
        if (fragment.listView.getFooterViewsCount() == 0) {
            fragment.listView.addFooterView(fragment.footerView, null, false);
        }
    }

    static void markLastPage(MessageListFragment fragment) {
        // After this, onScroll never starts another load.
        fragment.hasFooter = false;
    }

    static void updateSubtitle(MessageListFragment fragment) {
        ActionBar actionBar = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Example: with 35 rows the subtitle is 35, a space, and then the messages string.
            actionBar.setSubtitle(fragment.adapter.getCount() + " " + fragment.getString(R.string.messages));
        }
    }

    static void refreshOptionsMenu(MessageListFragment fragment) {
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        boxId = getArguments().getString("ARG_BOX_ID");
        messageId = getArguments().getString("ARG_MESSAGE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forum_message_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (TextView) view.findViewById(R.id.empty);
        listView = (ListView) view.findViewById(R.id.list);
        // A plain progress bar, made here so that showLoadingFooter has a view to add.
        footerView = new android.widget.ProgressBar(getActivity());
        listView.setOnScrollListener(this);
        // loader stays null until this runs; onScroll reads it only after adapter is non-null,
        // because the && short-circuits.
        loadNextPage();
    }

    private void loadNextPage() {
        loader = new MessageLoadTask(this);
        loader.execute();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows plus the footer make totalItemCount 21; with rows 12 to 20 visible, 12
        // + 9 = 21 >= 21, so the next page loads. The FINISHED check keeps a second task from
        // starting while one is still running.
        if (hasFooter && adapter != null && loader.getStatus() == AsyncTask.Status.FINISHED
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    /**
     * Loading depends only on positions in onScroll, so scroll state changes need no action.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
