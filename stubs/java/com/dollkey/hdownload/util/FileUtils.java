// Stand-in for the hdownload library's FileUtils: the file:// Uri of a file (for a media-scanner broadcast).
package com.dollkey.hdownload.util;

import android.net.Uri;

import java.io.File;

public class FileUtils {

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
