package com.obrinex.fraud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holds one WeakWebView for H5NewsCard. The page stays hidden from loadPage until showPage, and
 * releaseWeb/destroyWeb are safe to repeat.
 */
public class CustomWeakWebView extends RelativeLayout {

    public WeakWebView webView;

    public CustomWeakWebView(Context context) {
        this(context, null);
    }

    public CustomWeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WeakWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setWebViewListener(WeakWebView.WebViewListener listener) {
        if (webView != null) {
            webView.setWebViewListener(listener);
        }
    }

    public void loadPage(String url) {
        if (webView != null) {
            webView.setVisibility(INVISIBLE);
            webView.loadUrl(url);
        }
    }

    public void showPage() {
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
    }

    public void resumeWeb() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWeb() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public boolean canGoBackWeb() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Stops loading and drops the listener, so no callback reaches the card any more.
     */
    public void releaseWeb() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewListener(null);
        }
    }

    public void destroyWeb() {
        if (webView != null) {
            releaseWeb();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
