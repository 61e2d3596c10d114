/*
 * Handles file downloads started from the forum message WebView. Below API 9 the link is handed to
 * any app that can view it. From API 9 the system DownloadManager is used: the app's file manager
 * works out the file name and destination from the content disposition, URL and MIME type, and the
 * allowed networks follow the Wi-Fi-only setting. Once the request is queued, a toast names the
 * file.
 */
package com.wellaren.explore.forum;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.fastest.video.converter2016.R;

final class WebViewDownloadListener
        implements DownloadListener
{
    final ForumMessageFragment fragment;

    WebViewDownloadListener(ForumMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
    {
        // DownloadManager exists from API 9 (GINGERBREAD), so older versions fall back to a VIEW
        // intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
        }
        else
        {
            // Storage is checked before the destination is resolved.
            fragment.appContext.fileManager.checkStorage();
            DownloadManager downloadManager = (DownloadManager) fragment.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // One resolved name is used for the destination, the notification title and the toast.
            String fileName = fragment.appContext.fileManager.resolveFileName(contentDisposition, url, mimeType);
            request.setDestinationUri(fragment.appContext.fileManager.getDestinationUri(fileName));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED is available from API 11. Older versions can
                // only show the running notification.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setShowRunningNotification(true);
            }
            if (fragment.appContext.settings.isWifiOnly()) {
                // Roaming is never allowed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            } else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            }
            request.setAllowedOverRoaming(false);
            request.setTitle(fileName);
            // The URL is shown as the notification description.
            request.setDescription(url);
            request.setMimeType(mimeType);
            // The id returned by enqueue is not kept, so the download is not tracked here.
            downloadManager.enqueue(request);
            Toast.makeText(fragment.appContext, fragment.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
        }
    }
}
