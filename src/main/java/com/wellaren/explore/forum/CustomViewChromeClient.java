/*
 * Gives a WebView a full-screen mode for content such as embedded video. When the page asks to
 * show a custom view, the view goes into the activity's custom frame. The normal content frame and
 * the action bar are hidden, the screen is set to landscape and the window goes full screen.
 * Hiding reverses those steps and tells the WebView through the callback saved at show time.
 * customView doubles as the shown/hidden flag for both methods, and the frames found on show are
 * reused on hide, so hide has effect only after a show.
 */
package com.wellaren.explore.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.fastest.video.converter2016.R;

final class CustomViewChromeClient
        extends WebChromeClient
{
    /**
     * One layout shared by every show: the custom view fills its frame and is centred in it.
     */
    private final FrameLayout.LayoutParams customLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    private FrameLayout contentFrame;
    private ApplicationContext appContext;
    private ProgressBar loadingProgress;
    private View customView;
    private CustomViewCallback customViewCallback;
    private AppCompatActivity activity;
    private FrameLayout customFrame;
    final ForumMessageFragment fragment;



    public CustomViewChromeClient(ForumMessageFragment fragment, AppCompatActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
        appContext = (ApplicationContext) activity.getApplicationContext();
    }

    /**
     * Created lazily on the first request, then the same instance is returned each time; it is
     * built on the application context rather than the activity.
     */
    public final View getVideoLoadingProgressView()
    {
        if (loadingProgress == null) {
            loadingProgress = new ProgressBar(appContext);
        }
        return loadingProgress;
    }

    public final void onHideCustomView()
    {
        // Acts only while a custom view is shown, undoing onShowCustomView.
        if (customView != null)
        {
            customView.setVisibility(View.GONE);
            customFrame.removeView(customView);
            customView = null;
            customFrame.setVisibility(View.GONE);
            // The WebView learns its view was hidden through the callback stored by
            // onShowCustomView.
            customViewCallback.onCustomViewHidden();
            contentFrame.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().show();
            // Orientation is handed back to the system rather than to whatever was set before the
            // show, since that earlier value is never saved.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void onShowCustomView(View view, CustomViewCallback callback)
    {
        // A second show request while one is already up is refused at once by telling the new
        // callback its view is hidden; the view already shown stays.
        if (customView != null)
        {
            callback.onCustomViewHidden();
        }
        else
        {
            // The frames are looked up from the activity's layout on each show, and
            // onHideCustomView then uses these same references.
            contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
            customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
            customFrame.addView(view, customLayoutParams);
            customView = view;
            customViewCallback = callback;
            contentFrame.setVisibility(View.GONE);
            activity.getSupportActionBar().hide();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customFrame.setVisibility(View.VISIBLE);
            // Raises the custom frame above its siblings so it covers the rest of the activity
            // layout.
            customFrame.bringToFront();
        }
    }
}
