package com.wellaren.explore.forum;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.fastest.video.converter2016.R;

/**
 * Passes WebView downloads to the system DownloadManager. Below API 9, where that service does not
 * exist, the URL is handed to a VIEW intent instead.
 */
final class WebViewDownloadListener
        implements DownloadListener
{
    final ForumMessageFragment fragment;

    WebViewDownloadListener(ForumMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Parameters follow DownloadListener: URL, user agent, content disposition, MIME type and
     * content length.
     */
    public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
    {
        if (Build.VERSION.SDK_INT < 9)
        {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(paramString1));
            fragment.startActivity(localIntent);
        }
        else
        {
            fragment.appContext.fileManager.checkStorage();
            DownloadManager localDownloadManager = (DownloadManager) fragment.appContext.getSystemService("download");
            DownloadManager.Request localRequest = new DownloadManager.Request(Uri.parse(paramString1));
            String fileName = fragment.appContext.fileManager.resolveFileName(paramString3, paramString1, paramString4);
            localRequest.setDestinationUri(fragment.appContext.fileManager.getDestinationUri(fileName));
            if (Build.VERSION.SDK_INT >= 11) {
                // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, available from API 11. Older versions
                // can only show the running notification.
                localRequest.setNotificationVisibility(1);
            } else {
                localRequest.setShowRunningNotification(true);
            }
            if (fragment.appContext.settings.isWifiOnly()) {
                // 2 is NETWORK_WIFI; 3 is NETWORK_MOBILE (1) plus NETWORK_WIFI (2). Roaming is
                // never allowed.
                localRequest.setAllowedNetworkTypes(2);
            } else {
                localRequest.setAllowedNetworkTypes(3);
            }
            localRequest.setAllowedOverRoaming(false);
            localRequest.setTitle(fileName);
            localRequest.setDescription(paramString1);
            localRequest.setMimeType(paramString4);
            localDownloadManager.enqueue(localRequest);
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(fragment.appContext, fragment.getString(R.string.downloading) + ": " + fileName, 1).show();
        }
    }
}
