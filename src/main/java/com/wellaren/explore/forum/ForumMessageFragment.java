/*
 * Shows one forum message in a WebView that is built in code and placed in a frame of the
 * fragment's layout. onCreate reads the module, box and message ids from the arguments and looks
 * up the forum session. onViewCreated finds the error text, progress bar and frame, then calls
 * loadWebPage, which sets up a fresh WebView, attaches the chrome, page, touch and download
 * handlers, and starts a PageLoadTask for it. Refresh destroys the current WebView and runs
 * loadWebPage again. New message sends a signed-out user to sign-in, or else opens a new message
 * filled from the fragment's message field. WebView state goes through the instance bundle.
 */
package com.wellaren.explore.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.wellaren.explore.BaseFragment;
import com.wellaren.manager.ThemeManager;
import com.fastest.video.converter2016.R;

import java.io.File;

public final class ForumMessageFragment
        extends BaseFragment
{
    String baseUrl = "http://wellaren_base";
    ApplicationContext appContext;
    String boxId;
    String messageId;
    WebView webView;
    Long moduleId;
    ProgressBar progressBar;
    TextView errorView;
    ForumMessage message;
    private UserSession userSession;
    private FrameLayout webContentFrame;
    private PageLoadTask pageLoader;
    private String imagePrefix = "IMG_WELLAREN";

    /**
     * Asks the package manager whether any activity resolves a VIEW intent for the link. True
     * means such an intent would find a handler. The link is parsed as a URI, so any string is
     * accepted.
     */
    public static boolean isIntentHandled(Context context, String link)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        return resolveInfo != null;
    }

    private void loadWebPage()
    {
        // A new WebView is made on each call. Callers destroy the previous one first, as
        // onViewCreated and the refresh item do.
        webView = new WebView(getActivity());
        // errorView must already be set, so this only works after onViewCreated has looked it up.
        if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
        {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
        }
        else
        {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
            errorView.setTextColor(getResources().getColor(R.color.main_text_light));
        }
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setVerticalScrollBarEnabled(false);
        // Touch, chrome (full-screen custom views), page loading and downloads are each handled by
        // a separate class that is given this fragment.
        webView.setOnTouchListener(new WebViewTouchListener(this));
        // DOM storage is set only on API levels that have the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setDomStorageEnabled(true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new CustomViewChromeClient(this, (AppCompatActivity) getActivity()));
        webView.setWebViewClient(new PageWebViewClient(this, (AppCompatActivity) getActivity()));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Form data and passwords are not stored, and the app's own user agent is sent. JavaScript
        // runs but cannot open windows on its own. Zoom, wide viewport, overview mode, plugins and
        // geolocation are off.
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setUserAgentString(appContext.userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setGeolocationEnabled(false);

        try
        {
            // The external cache directory can be null, so the internal cache directory is the
            // fallback. Either way the app cache lives in an "http" subfolder, capped at 104857600
            // bytes.
            File file = getActivity().getApplicationContext().getExternalCacheDir();
            if (file == null) {
                file = getActivity().getApplicationContext().getCacheDir();
            }
            settings.setAppCachePath(new File(file, "http").getAbsolutePath());
            settings.setAppCacheMaxSize(104857600L);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(true);
        }
        catch (Exception e)
        {
            // Any failure while setting up the cache turns the app cache off; the page still
            // loads.
            settings.setAppCacheEnabled(false);
            ErrorLogger.log(e);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Clearing the frame first removes the previous WebView from the layout, so only the new
        // one is shown.
        webContentFrame.removeAllViews();
        webContentFrame.addView(webView);

        // The load task is handed the WebView only after it is in the frame.
        pageLoader = new PageLoadTask(this, webView);
        pageLoader.execute();
    }

    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            try
            {
                // The WebView built in onViewCreated, which runs before this callback, receives
                // the saved state. A failed restore is only logged.
                if (webView != null) {
                    webView.restoreState(savedInstanceState);
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    public final void onCreate(Bundle savedInstanceState)
    {
        // appContext must be set before the arguments are read, because the session lookup goes
        // through its forumManager.
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        try
        {
            // Missing arguments throw here and are only logged, leaving the ids and userSession
            // unset.
            Bundle args = getArguments();
            // getLong returns 0 when the key is absent.
            moduleId = args.getLong("ARG_MODULE_ID");
            boxId = args.getString("ARG_BOX_ID");
            messageId = args.getString("ARG_MESSAGE_ID");
            userSession = appContext.forumManager.getUserSession(moduleId);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        super.onCreate(savedInstanceState);
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.forum_message_option_menu, menu);
        try
        {
            MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
            MenuItem newMessageItem = menu.findItem(R.id.menu_new_message);
            // A white contrast color means the action bar is dark, so white icons are used. An
            // unparsable color is logged and the menu's default icons stay.
            if (ColorUtils.getContrastColor(Color.parseColor(appContext.themeManager.theme.ActionBarBgColor)) == Color.WHITE)
            {
                refreshItem.setIcon(R.drawable.ic_refresh_white_24dp);
                newMessageItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
            }
            else
            {
                refreshItem.setIcon(R.drawable.ic_refresh_black_24dp);
                newMessageItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the root is not attached to the container here.
        return inflater.inflate(R.layout.forum_message, null);
    }

    public final void onDestroy()
    {
        // Guarded because onViewCreated may have failed before any WebView was made.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        switch (id)
        {
            case R.id.menu_refresh:
                // The old WebView is stopped and destroyed before loadWebPage replaces it.
                webView.stopLoading();
                webView.destroy();
                loadWebPage();
                break;
            case R.id.menu_new_message:
                // Sign-in is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK, and it receives the module id.
                if (!userSession.isLoggedIn()) {
                    appContext.startActivity(new Intent(appContext, ForumSignInActivity.class).putExtra("ARG_MODULE_ID", moduleId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ((this.message != null) && (!TextUtils.isEmpty(this.message.userName))) {
                    // Runs only once the message field holds a non-empty user name; otherwise the
                    // item does nothing. The request code is 5.
                    startActivityForResult(new Intent(appContext, ForumNewMessageActivity.class).putExtra("ARG_MODULE_ID", moduleId).putExtra("ARG_USER_NAME", this.message.userName).putExtra("ARG_SUBJECT", this.message.subject), 5);
                }
                break;
        }
        // The base handler runs for every item, including the two handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    public final void onPause()
    {
        super.onPause();
    }

    public final void onPrepareOptionsMenu(Menu menu)
    {
        // Refresh is enabled every time the menu is prepared.
        menu.findItem(R.id.menu_refresh).setEnabled(true);
        super.onPrepareOptionsMenu(menu);
    }

    public final void onResume()
    {
        // The theme is applied again on every resume.
        ThemeManager.applyTheme(getActivity());
        if (webView != null) {
            // WebView.onResume is public from API 11. Below that it is called by reflection, and a
            // failure is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            } else {
                try
                {
                    Class.forName("android.webkit.WebView").getMethod("onResume", null).invoke(webView, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
    }

    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            errorView = (TextView) view.findViewById(R.id.error);
            errorView.setVisibility(View.GONE);
            // A WebView left over from an earlier view of this fragment instance is paused,
            // stopped and destroyed before a new one is built.
            if (webView != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onPause();
                } else {
                    try
                    {
                        Class.forName("android.webkit.WebView").getMethod("onPause", null).invoke(webView, null);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                webView.stopLoading();
                webView.destroy();
            }
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            webContentFrame = (FrameLayout) view.findViewById(R.id.webview_content_frame);
            loadWebPage();
        }
        catch (Exception e)
        {
            // A failure while finding views or loading is only logged, and the base onViewCreated
            // still runs.
            ErrorLogger.log(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
