/*
 * Loads one page of forum messages for a MessageListFragment in the background and merges it into
 * the fragment's list. doInBackground asks the forum manager for the page after the last loaded
 * one, using the fragment's box id, message id, page index and page size. onPostExecute then
 * either shows the empty view with a toast, or appends the page to the adapter, advances
 * pageIndex, and updates the footer, visibility, subtitle and options menu. The task reads and
 * writes the fragment's fields directly, so pageIndex counts the pages already loaded.
 */
package com.wellaren.explore.forum;

import android.view.View;
import android.widget.Toast;

import com.fastest.video.converter2016.R;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.util.ErrorLogger;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.manager.AsyncResult;

import java.util.List;

final class MessageLoadTask
        extends BaseAsyncTask
{
    final MessageListFragment fragment;

    MessageLoadTask(MessageListFragment fragment)
    {
        this.fragment = fragment;
    }

    private AsyncResult<List<ForumMessage>> loadMessages()
    {
        AsyncResult<List<ForumMessage>> result = null;
        try
        {
            // pageIndex starts at zero while the request is one-based. With pageIndex 0, page 1 is
            // fetched, and after it succeeds pageIndex becomes 1, so the next run fetches page 2.
            // An exception is logged and gives a null result.
            result = fragment.appContext.forumManager.getMessages(fragment.boxId, fragment.messageId, 1 + fragment.pageIndex, fragment.pageSize);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        return result;
    }

    protected final void onPreExecute()
    {
        // The empty view is hidden and the loading footer shown before the request starts.
        fragment.emptyView.setVisibility(View.GONE);
        MessageListFragment.showLoadingFooter(fragment);
    }

    protected final void onPostExecute(Object object)
    {
        AsyncResult<List<ForumMessage>> result = (AsyncResult<List<ForumMessage>>) object;
        // Nothing is touched if the fragment was detached while the request ran.
        if (fragment.isAdded())
        {
            if ((result == null) || (!result.success) || (result.data.size() < 0))
            {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                String errorText = fragment.getString(R.string.standard_error_message);
                // The server's message replaces the standard error text only when it is non-empty.
                if ((result != null) && (result.message != null) && (result.message.length() > 0)) {
                    errorText = result.message;
                }
                Toast.makeText(fragment.getActivity(), errorText, Toast.LENGTH_LONG).show();
            }
            else
            {
                fragment.pageIndex++;
                // The first successful page creates the adapter with the row layout for the theme;
                // later pages are appended to that same adapter.
                if (fragment.adapter == null)
                {
                    if (fragment.appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                        fragment.adapter = new MessageCardAdapter(fragment, fragment.appContext, result.data, R.layout.forum_message_box_card_dark);
                    } else {
                        fragment.adapter = new MessageCardAdapter(fragment, fragment.appContext, result.data, R.layout.forum_message_box_card_light);
                    }
                    fragment.listView.setAdapter(fragment.adapter);
                }
                else
                {
                    fragment.adapter.addAll(result.data);
                    // The adapter is attached again if the list no longer has one.
                    if (fragment.listView.getAdapter() == null) {
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                }
                // A short page marks the end. With pageSize 20, a page of 7 messages means no
                // further page exists. A full page of 20 leaves paging open, even if the next page
                // turns out empty.
                if (result.data.size() < fragment.pageSize) {
                    MessageListFragment.markLastPage(fragment);
                }
                // The footer view is removed whenever the fragment's hasFooter flag is false,
                // checked after markLastPage has run.
                if (!fragment.hasFooter) {
                    fragment.listView.removeFooterView(fragment.footerView);
                }
                // Visibility depends on the adapter's total count, not on this page alone.
                if ((fragment.adapter == null) || (fragment.adapter.getCount() == 0))
                {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                }
                // pageIndex 1 here means the first page just loaded, so the list is moved to its
                // first item below any header.
                if (fragment.pageIndex == 1) {
                    fragment.listView.setSelectionAfterHeaderView();
                }
                MessageListFragment.updateSubtitle(fragment);
                MessageListFragment.refreshOptionsMenu(fragment);
            }
            // The options menu is refreshed after a failure too.
            MessageListFragment.refreshOptionsMenu(fragment);
        }
    }

    protected final Object doInBackground()
    {
        return loadMessages();
    }

    protected final void onCancelled() {}
}
