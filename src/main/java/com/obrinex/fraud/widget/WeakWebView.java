package com.obrinex.fraud.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.fraud.log.AntiLog;

import app.config2.LinkOpener;

/**
 * System (android.webkit) WebView that forwards page, progress, error and scroll events to a
 * {@link WebViewListener}; the system counterpart of WeakWebViewX5.
 */
public class WeakWebView extends WebView {
    public static final String TAG = "WeakWebView";

    public WebViewListener listener;

    public WeakWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * null detaches the current listener and its clients.
     */
    public void setWebViewListener(final WebViewListener webViewListener) {
        listener = webViewListener;
        if (webViewListener == null) {
            setWebViewClient(new WebViewClient());
            setWebChromeClient(null);
            return;
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webViewListener.onLoadingChanged(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webViewListener.onLoadingChanged(false);
                webViewListener.onLoadFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    webViewListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webViewListener.overrideRequestLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewListener.overrideUrlLoading(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                webViewListener.onConsoleLog(consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewListener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webViewListener.onReceivedTitle(title);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onWebScrollChanged(l, t, oldl, oldt);
        }
    }

    public abstract static class WebViewListener {
        public Context context;

        public WebViewListener(Context context) {
            this.context = context;
        }

        public abstract void onLoadingChanged(boolean loading);

        public abstract void onConsoleLog(ConsoleMessage consoleMessage);

        public boolean overrideRequestLoading(WebView view, WebResourceRequest request) {
            return overrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * Web pages load in place; tel:, mailto: and geo: links go to the system, other schemes to
         * LinkOpener. An empty URL is swallowed.
         */
        public boolean overrideUrlLoading(WebView view, String url) {
            if (url == null || url.isEmpty()) {
                return true;
            }
            if (URLUtil.isNetworkUrl(url) || url.startsWith("file:")) {
                return false;
            }
            if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    AntiLog.error(TAG, "no activity for " + url);
                }
            } else {
                LinkOpener.open(context, url);
            }
            return true;
        }

        public abstract void onProgressChanged(int progress);

        public abstract void onLoadFinished();

        public abstract void onWebScrollChanged(int l, int t, int oldl, int oldt);

        public abstract void onReceivedTitle(String title);

        public abstract void onReceivedError(int errorCode, String description);
    }
}
