package com.wellaren.explore.forum;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.fastest.video.converter2016.R;

/**
 * Shows a page's fullscreen custom view, such as video, in the activity's main_custom_frame,
 * hiding the main content and action bar until the page leaves fullscreen.
 */
final class CustomViewChromeClient
        extends WebChromeClient
{
    /**
     * -1 is MATCH_PARENT in both directions; 17 is Gravity.CENTER.
     */
    private final FrameLayout.LayoutParams customLayoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
    private FrameLayout contentFrame;
    private ApplicationContext appContext;
    private ProgressBar loadingProgress;
    private View customView;
    private CustomViewCallback customViewCallback;
    private AppCompatActivity activity;
    private FrameLayout customFrame;
    final ForumMessageFragment fragment;



    public CustomViewChromeClient(ForumMessageFragment paramForumMessageFragment, AppCompatActivity paramAppCompatActivity)
    {
        this.fragment = paramForumMessageFragment;
        activity = paramAppCompatActivity;
        appContext = (ApplicationContext) activity.getApplicationContext();
    }

    public final View getVideoLoadingProgressView()
    {
        // Created once on first request, then reused.
        if (loadingProgress == null) {
            loadingProgress = new ProgressBar(appContext);
        }
        return loadingProgress;
    }

    public final void onHideCustomView()
    {
        // Acts only while a custom view is shown, undoing onShowCustomView. -1 is
        // SCREEN_ORIENTATION_UNSPECIFIED, and 1024 is FLAG_FULLSCREEN.
        if (customView != null)
        {
            customView.setVisibility(View.GONE);
            customFrame.removeView(customView);
            customView = null;
            customFrame.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            contentFrame.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().show();
            activity.setRequestedOrientation(-1);
            activity.getWindow().clearFlags(1024);
        }
    }

    public final void onShowCustomView(View paramView, CustomViewCallback paramCallback)
    {
        // Only one custom view is shown at a time; a second request is dismissed at once through
        // its own callback.
        if (customView != null)
        {
            paramCallback.onCustomViewHidden();
        }
        else
        {
            // onHideCustomView depends on the frames and callback stored here.
            contentFrame = ((FrameLayout) activity.findViewById(R.id.main_content_frame));
            customFrame = ((FrameLayout) activity.findViewById(R.id.main_custom_frame));
            customFrame.addView(paramView, customLayoutParams);
            customView = paramView;
            customViewCallback = paramCallback;
            contentFrame.setVisibility(View.GONE);
            activity.getSupportActionBar().hide();
            // 0 is SCREEN_ORIENTATION_LANDSCAPE, and 1024 is FLAG_FULLSCREEN.
            activity.setRequestedOrientation(0);
            activity.getWindow().addFlags(1024);
            customFrame.setVisibility(View.VISIBLE);
            customFrame.bringToFront();
        }
    }
}
