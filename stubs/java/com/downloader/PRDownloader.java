// Replaces PRDownloader (com.downloader), a download library no registry serves: download(url, dir, name) builds a request that saves the URL to dir/name.
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
