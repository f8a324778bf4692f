// Replaces PRDownloader's DownloadRequest (com.downloader): start() downloads the URL with HttpURLConnection on a thread of its own and reports on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Nothing here pauses a download, so this listener is never called.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * Nothing here cancels a download, so this listener is never called.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Returns the download id. The file is written under a temporary name and renamed when
     * complete, so a failed download leaves no partial file under the final name.
     */
    public int start(final OnDownloadListener listener) {
        final int id = NEXT_ID.getAndIncrement();
        new Thread(() -> {
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            File target = new File(dirPath, fileName);
            File temp = new File(dirPath, fileName + ".temp");
            HttpURLConnection connection = null;
            try {
                target.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                long total = connection.getContentLength();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (onProgressListener != null) {
                            final Progress progress = new Progress(done, total);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot rename " + temp + " to " + target);
                }
                mainHandler.post(listener::onDownloadComplete);
            } catch (Exception e) {
                temp.delete();
                final com.downloader.Error error = new com.downloader.Error(e);
                mainHandler.post(() -> listener.onError(error));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "PRDownloader-" + id).start();
        return id;
    }
}
