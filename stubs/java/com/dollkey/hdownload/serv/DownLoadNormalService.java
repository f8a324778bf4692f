// Stand-in for the hdownload library's DownLoadNormalService: downloads the URL of extra "apk" to a file named by extra "title", on a background thread.
package com.dollkey.hdownload.serv;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The file lands in the app's external Downloads folder (its internal files folder when there is
 * no external storage); a failed download leaves no file behind. Each download stops its own start.
 */
public class DownLoadNormalService extends Service {

    public static final String EXTRA_URL = "apk";
    private static final String TAG = "DownLoadNormalService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra(EXTRA_URL);
        final long requestId = intent.getLongExtra("requestId", 0L);
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        final File file = new File(dir, intent.getStringExtra(DownloadManager.COLUMN_TITLE));
        new Thread(() -> {
            try {
                download(url, file);
                Log.d(TAG, "request " + requestId + " downloaded " + url + " to " + file);
            } catch (IOException e) {
                Log.e(TAG, "request " + requestId + " failed: " + url, e);
                file.delete();
            }
            stopSelf(startId);
        }, TAG).start();
        return START_NOT_STICKY;
    }

    public static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            connection.disconnect();
        }
    }
}
