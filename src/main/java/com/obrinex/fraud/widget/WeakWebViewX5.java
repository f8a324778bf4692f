/*
 * Wraps an X5 WebView so that page loads, redirects, errors, scrolls and downloads are routed
 * through one pluggable WebViewListener. Its SessionTracker turns the engine's callbacks into a
 * single onStarted, onFinished or onError per page. Each load entry point except script URLs
 * resets the listener's session first, so the next start callback opens a fresh session. The
 * default shouldOverride and shouldOverrideRequest force a new session on the target URL, and a
 * finish or error only counts when its URL matches the session's page URL. Non-web schemes and
 * links leaving a pinned page go to LinkOpener or system intents instead of loading in the view.
 * APK downloads go to a download service and record their URL in the static currentUrl, which
 * makes the tracker ignore errors on that URL.
 */
package com.obrinex.fraud.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;

import com.dollkey.hdownload.serv.DownLoadNormalService;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.log.AntiLog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.config2.LinkOpener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * X5 WebView that forwards page, error, scroll and download events to a {@link WebViewListener}.
 */
public class WeakWebViewX5 extends WebView {
    public final static String TAG = "WeakWebView";
    /**
     * Created lazily by enqueueDownload from the first caller's context and then reused by every
     * later call.
     */
    public static DownloadManager downloadManager;

    /**
     * Static, so it is shared by every instance and every listener: init clears it, the download
     * listener sets it to an APK URL, and SessionTracker.checkError reads it to skip errors on
     * that URL.
     */
    public static String currentUrl;

    public static String setCurrentUrl(String pCurrentUrl) {
        currentUrl = pCurrentUrl;
        return currentUrl;
    }

    /**
     * Supplies the clients installed on this view; its session is reset before each load.
     */
    public WebViewListener listener;
    public Context context;

    public WeakWebViewX5(Context context) {
        super(context);
        init(context);
    }

    public WeakWebViewX5(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        init(context);
    }

    public WeakWebViewX5(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        init(context);
    }

    /**
     * All three constructors end here. Setting the static currentUrl to null also clears any value
     * recorded through another instance.
     */
    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        configureSettings();
        currentUrl = null;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    // Passing null detaches the previous listener's clients from this view
    public WeakWebViewX5 setWebListener(WebViewListener webListener) {
        // This branch runs while the old listener is still set, so the setDownloadListener(null)
        // call below also clears that listener's own download listener through
        // setDownloadListener2.
        if (this.listener != null && webListener == null) {
            listener.reset();
            setWebViewClient(null);
            setWebChromeClient(null);
            setDownloadListener(null);
            listener = null;
        }
        // Replacing one non-null listener with another skips the branch above; the new listener's
        // clients simply overwrite the old ones.
        listener = webListener;
        if (listener != null) {
            setWebViewClient(listener.getWebViewClient());
            setWebChromeClient(listener.getChromeClient());
            // This passes through the overridden setDownloadListener, which stores the same object
            // back into the listener.
            setDownloadListener(listener.getDownloadListener());
        }
        return this;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Resetting makes inSession false, so the next onPageStarted for the new content can open
        // a session instead of being ignored.
        if (listener != null) {
            listener.reset();
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (listener != null) {
            listener.reset();
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(final String url) {
        // Script URLs skip the reset, so running JavaScript on the current page leaves its
        // session, page URL and error flag intact.
        if (url != null && url.startsWith("javascript")) {
            super.loadUrl(url);
        } else {
            if (listener != null) {
                listener.reset();
            }
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> extra) {
        if (listener != null) {
            listener.reset();
        }
        super.loadUrl(url, extra);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The listener is notified before the superclass; exceptions from the subclass hook are
        // caught in dispatchScroll.
        if (listener != null) {
            listener.dispatchScroll(x, y, oldX, oldY);
        }
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public void configureSettings() {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.supportMultipleWindows();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSavePassword(false);

        //允许网页cookie
        //noinspection deprecation
        CookieManager.getInstance().setAcceptCookie(true);
        // Allow mixed content in compatibility mode (passive content only)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
            //noinspection deprecation
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        // default cache mode
        settings.setCacheMode(-1);
        // JavaScript must be enabled for the javascript-prefixed URLs that loadUrl passes through
        // to run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    @Override
    public void reload() {
        // Without the reset, the reloaded page's non-forced start would be ignored while the old
        // session is still open.
        if (listener != null) {
            listener.reset();
        }

        super.reload();
    }

    @Override
    public void setDownloadListener(DownloadListener pDownloadListener) {
        // Mirrors the value into the attached listener so overrideUrlLoading's .mp3.1 handling
        // calls the same listener the view uses; a null here clears it there too.
        if (listener != null)
            listener.setDownloadListener2(pDownloadListener);
        super.setDownloadListener(pDownloadListener);
    }


    /**
     * Only takes effect while a listener is attached; with none the value is dropped. When false,
     * the clients open any network URL that differs from the pinned URL outside the view.
     */
    public void setOverrideUrlLoading(boolean override) {
        if (null != listener) {
            listener.setUrlOverrideEnabled(override);
        }
    }

    /**
     * Unlike loadUrl, this also pins the URL, so with overriding disabled only navigations to
     * exactly this URL stay in the view. It calls super.loadUrl directly because the reset is
     * already done here.
     */
    public void loadPage(String url) {
        if (null != listener) {
            listener.setPinnedUrl(url);
            listener.reset();
        }
        super.loadUrl(url);
    }

    /**
     * Queues a Wi-Fi-only system download whose notification shows while running and after
     * completion, and returns the DownloadManager id. Any exception, such as a failed parse or
     * enqueue, is logged and turned into -1, so callers must treat -1 as failure.
     */
    static public long enqueueDownload(Context context, String url, String mimeType) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(mimeType);
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            return downloadManager.enqueue(request);
        } catch (Exception e) {
            AntiLog.error(TAG, "enqueue Exception = " + e);
            return -1;
        }
    }

    /**
     * Owns the three clients installed on the view and routes each callback through delegate to
     * the overridable hooks, which feed the private handle methods and then the abstract
     * onStarted, onFinished, onError, onProgress and onTitleReceived. Overrides of hooks marked
     * CallSuper must call super, or the session logic and abstract callbacks stop running.
     */
    public abstract static class WebViewListener {
        public Context context;
        public String pinnedUrl;
        public boolean urlOverrideEnabled = true;

        public static int lastErrorCode;
        /**
         * Codes passed to onError: engine network failures map to netErrorCode and everything else
         * to defaultErrorCode. They are static and mutable, so changing them affects every
         * listener.
         */
        public static int netErrorCode = -2;
        public static int defaultErrorCode = -1;

        public SessionTracker session;

        public WebViewListener(Context context) {
            this.context = context;
            // Every client callback goes through delegate rather than this; it starts as this
            // object but is a public field that can be pointed at another listener.
            this.delegate = this;
            // One tracker per listener; the view resets it before each load.
            session = new SessionTracker();
        }

        public abstract void onError(int errCode, String url);

        public abstract void onFinished(boolean success);

        public abstract void onStarted();

        public abstract void onProgress(int progress);

        public abstract void onTitleReceived(String title);

        public abstract void onScrollChanged2(int x, int y, int oldX, int oldY);

        public abstract void onConsoleMessage2(ConsoleMessage consoleMessage);

        public WebViewListener delegate;

        /**
         * Decides the loads not taken by the pinned-URL check or the delegate hook: true means the
         * view must not load the URL, false lets it load. Example: tel:123 opens an ACTION_VIEW
         * intent, a URL with any other non-network scheme except file: goes to LinkOpener, and
         * file: or http(s) URLs return false.
         */
        private boolean overrideUrlLoading(WebView view, String url) {
            AntiLog.error(TAG, "overrideUrlLoading url = " + url);
            // An empty URL is swallowed rather than loaded.
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            // URLs with these suffixes are handed straight to the download listener with only the
            // URL. With the default shouldOverride, which just opened a session for this URL,
            // calling onPageFinished2 ends that session, so onFinished still fires although the
            // view never loads the URL.
            if (downloadListener != null && (url.endsWith(".mp3.1") || url.endsWith(".mp3.1?type=setRing") || url.endsWith(".mp3.1?type=setAlarm"))) {
                downloadListener.onDownloadStart(url, null, null, null, 0);
                try {
                    onPageFinished2(view, url);
                } catch (Exception e) {

                }
                return true;
            }

            if (!URLUtil.isNetworkUrl(url)) {
                // Local files are left for the view to load.
                if (url.startsWith("file:")) return false;

                // i stays null unless one of the three schemes matched; it is set before
                // startActivity, so a failed launch does not fall back to LinkOpener.
                Intent i = null;
                if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
                    try {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception ex) {
                        AntiLog.error(TAG, "ActivityNotFoundException: " + ex.getLocalizedMessage());
                    }
                }
                if (i == null) {
                    LinkOpener.open(context, url);
                }

                try {
                    // Ends the session opened for this URL so onFinished fires even though the
                    // view never navigates to it.
                    onPageFinished2(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            // http and https URLs load in the view.
            return false;
        }

        /**
         * Forwards console, progress and title callbacks to the delegate, catching exceptions so a
         * failing hook cannot escape into the engine. Console messages still reach the superclass,
         * which supplies the return value.
         */
        public WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                try {
                    delegate.onConsoleMessage2(consoleMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                try {
                    delegate.onProgressChanged2(view, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                try {
                    delegate.onTitleChanged(view, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @SuppressWarnings("FieldCanBeLocal")
        public WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    delegate.onPageStarted2(view, url, favicon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    delegate.onPageFinished2(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                try {
                    delegate.onReceivedError3(view, request, error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                try {
                    delegate.onReceivedHttpError2(view, request, errorResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, and no hook is called, so onError does
                // not fire for it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    delegate.onReceivedError2(view, errorCode, description, failingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (request.getUrl() != null && URLUtil.isNetworkUrl(request.getUrl().toString())) {
                        String url = request.getUrl().toString();
                        // when overriding is disabled, links leaving the pinned page open outside
                        if (!urlOverrideEnabled && pinnedUrl != null && !pinnedUrl.equals(url)) {
                            LinkOpener.open(context, url);
                            return true;
                        }
                    }
                    // A subclass returning true here stops all further handling; the default
                    // session start only runs if the override calls super.
                    if (delegate.shouldOverrideRequest(view, request)) {
                        return true;
                    }
                    return overrideUrlLoading(view, request.getUrl().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Same checks as the request form above, merged into one condition because the
                    // URL arrives as a string.
                    if (URLUtil.isNetworkUrl(url) && !urlOverrideEnabled && pinnedUrl != null && !pinnedUrl.equals(url)) {
                        LinkOpener.open(context, url);
                        return true;
                    }
                    if (delegate.shouldOverride(view, url)) {
                        return true;
                    }
                    return overrideUrlLoading(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    return super.shouldInterceptRequest(view, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        /**
         * Default listener; it is replaced whenever the view's setDownloadListener is called while
         * this listener is attached.
         */
        public DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Cleared first so a non-APK download drops any earlier APK URL from the error
                // filter in checkError.
                currentUrl = null;
                // The name comes from the Content-Disposition header if present, else from the URL
                // and MIME type; the .mp3.1 path passes null for both, so only the URL is used.
                String filename = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimetype);
                AntiLog.debug(TAG, "onDownloadStart url = " + url + ", fileName = " + filename);
                // Only names ending in .apk, compared in lowercase, go to the download service,
                // and currentUrl is set so errors on that URL are not treated as page errors.
                // Anything else opens in the external browser.
                if (!TextUtils.isEmpty(filename) && filename.toLowerCase().endsWith(".apk")) {
                    currentUrl = url;
                    InitApp.getAppContext().startService(new Intent(InitApp.getAppContext(), DownLoadNormalService.class)
                            .putExtra("apk", url)
                            .putExtra(DownloadManager.COLUMN_TITLE, filename)
                            .putExtra("requestId", 123L));
                } else {
                    LinkOpener.openInBrowser(context, url);
                }
            }
        };

        public WebViewClient getWebViewClient() {
            return webViewClient;
        }

        public WebChromeClient getChromeClient() {
            return chromeClient;
        }

        public DownloadListener getDownloadListener() {
            return downloadListener;
        }

        /**
         * Read by both shouldOverrideUrlLoading forms on each navigation.
         */
        public void setUrlOverrideEnabled(boolean value) {
            urlOverrideEnabled = value;
        }

        public void setPinnedUrl(String url) {
            pinnedUrl = url;
        }

        /* ********** dispatchers *************************************************************** */
        public void dispatchScroll(int x, int y, int oldX, int oldY) {
            try {
                if (delegate != null) {
                    delegate.onScrollChanged2(x, y, oldX, oldY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from the view's setDownloadListener; overrideUrlLoading uses this field, so null
         * disables the .mp3.1 handling.
         */
        public void setDownloadListener2(DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        private String readAsset(String path) {
            String src = "";
            InputStream is;
            try {
                is = context.getAssets().open(path);

                byte[] buffer = new byte[1024];
                int len;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                while ((len = is.read(buffer)) > 0) {
                    stream.write(buffer, 0, len);
                }

                src = stream.toString();

                is.close();
                stream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return src;
        }

        @CallSuper
        public void onProgressChanged2(WebView view, int progress) {
            onProgress(progress);
        }

        @CallSuper
        public void onPageStarted2(WebView view, String url, Bitmap favicon) {
            // Non-forced start: ignored while a session opened by shouldOverride or an earlier
            // start is still open, so a redirect does not fire onStarted twice.
            handleStart(url, false);
        }

        @CallSuper
        public void onPageFinished2(WebView view, String url) {
            // Also called from overrideUrlLoading for URLs handled outside the view.
            handleFinish(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @CallSuper
        public void onReceivedError3(WebView view, WebResourceRequest request, WebResourceError error) {
            // getErrorCode exists only from API 23, so older versions report 0, which is not in
            // handleError's network list and maps to defaultErrorCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                handleError(error.getErrorCode(), request.getUrl().toString());
            } else {
                handleError(0, request.getUrl().toString());
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @CallSuper
        public void onReceivedHttpError2(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP status codes such as 404 never match the network list, so they always map to
            // defaultErrorCode; failures on other URLs, such as subresources, are dropped in
            // checkError.
            handleError(errorResponse.getStatusCode(), request.getUrl().toString());
        }

        @CallSuper
        public void onTitleChanged(WebView view, String title) {
            onTitleReceived(title);
        }

        public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
            handleError(errorCode, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideRequest(WebView view, WebResourceRequest request) {
            AntiLog.info(TAG, "shouldOverrideUrlLoading: url=" + request.getUrl().toString());
            handleStart(request.getUrl().toString(), true);
            return false;
        }

        /**
         * String form of shouldOverrideRequest with the same forced start and the same false
         * result.
         */
        public boolean shouldOverride(WebView view, String url) {
            AntiLog.info(TAG, "shouldOverrideUrlLoading: url= " + url);
            handleStart(url, true);
            return false;
        }

        /* ********** implementation of interface handlers ************************************** */
        private void handleStart(String url, boolean override) {
            // onStarted fires only when the tracker accepts the start.
            if (session.startSession(url, override)) {
                AntiLog.info(TAG, String.format("onStart url=%s", url));
                onStarted();
            }
        }

        private void handleFinish(String url) {
            // success is true unless checkError matched during this session; startSession cleared
            // the flag when it opened.
            if (session.endSession(url)) {
                boolean success = !session.sessionError;
                AntiLog.info(TAG, "onFinish success=" + success);
                onFinished(success);
            }
        }

        @SuppressLint("DefaultLocale")
        private void handleError(int errorCode, String url) {
            // Errors for URLs other than the page URL call nothing. Example: code -2 on the page
            // URL gives onError(netErrorCode, url), while HTTP 500 gives onError(defaultErrorCode,
            // url).
            if (session.checkError(url)) {
                AntiLog.info(TAG, String.format("onError code=%d", errorCode));

                int mappedCode;
                // timeout, I/O, connect, proxy authentication and host lookup errors count as network errors
                if (errorCode == -8 ||
                        errorCode == -7 ||
                        errorCode == -6 ||
                        errorCode == -5 ||
                        errorCode == -2) {
                    mappedCode = netErrorCode;
                } else {
                    mappedCode = defaultErrorCode;
                }
                onError(mappedCode, url);
            }
        }

        /**
         * Clears the session so the next non-forced start is accepted; the view calls this before
         * each load.
         */
        public void reset() {
            session.reset();
        }

        /* -- utils --------------------------------------------------------------------------- */
        public static class SessionTracker {
            public boolean sessionError = false;
            public boolean inSession = false;
            public String pageUrl;

            public boolean checkError(String url) {
                synchronized (this) {
                    boolean isError = TextUtils.equals(url, pageUrl);
                    if (isError && !TextUtils.isEmpty(currentUrl)) {
                        isError = !TextUtils.equals(url, currentUrl);
                        AntiLog.info(TAG, "onError. sessionError:" + isError);
                    }
                    if (isError) {
                        sessionError = true;
                    }
                    AntiLog.info(TAG, "onError. sessionError:" + sessionError + " url:" + url + " pageUrl:" + pageUrl);
                    return isError;
                }
            }

            public boolean beginSession(String url) {
                synchronized (this) {
                    return startSession(url, false);
                }
            }

            public void reset() {
                synchronized (this) {
                    sessionError = false;
                    inSession = false;
                    pageUrl = null;
                }
            }

            /**
             * A forced start always succeeds, replacing pageUrl even in an open session and
             * clearing the error flag. A non-forced start succeeds only when no session is open.
             */
            public boolean startSession(String url, boolean override) {
                synchronized (this) {
                    if (inSession && !override) {
                        return false;
                    }
                    inSession = true;
                    sessionError = false;
                    pageUrl = url;
                    return true;
                }
            }

            public boolean endSession(String url) {
                synchronized (this) {
                    boolean result = inSession && TextUtils.equals(url, pageUrl);
                    AntiLog.info(TAG, "endSession. endSession:" + result + " inSession:" + inSession + " url:" + url + " pageUrl:" + pageUrl);
                    if (result) {
                        inSession = false;
                    }
                    return result;
                }
            }
        }
    }
}
