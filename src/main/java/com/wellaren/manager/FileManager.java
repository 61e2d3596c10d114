/*
 * Decides where downloads go: the app-specific external downloads folder, which checkStorage
 * creates on demand. File names come from URLUtil.guessFileName, using the URL, the
 * Content-Disposition header and the MIME type.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * The app's downloads folder and the names of the files downloaded into it.
 */
public final class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    private File downloadsDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so every caller of
        // this method must cope with null.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Makes the downloads folder when it is missing. */
    public boolean checkStorage() {
        File dir = downloadsDir();
        // isDirectory is tried first because mkdirs returns false for a folder that already
        // exists.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public String resolveFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri getDestinationUri(String fileName) {
        // Call checkStorage first, because the File is built here even when the folder does not
        // exist.
        return Uri.fromFile(new File(downloadsDir(), fileName));
    }
}
