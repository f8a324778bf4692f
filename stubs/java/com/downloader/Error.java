// Replaces PRDownloader's Error (com.downloader): why a download failed.
package com.downloader;

public class Error {
    public final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }
}
