package com.obrinex.fraud.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;
import com.obrinex.fraud.widget.CustomWeakWebView;
import com.obrinex.fraud.widget.WeakWebView;

import com.obrinex.fraud.log.AntiLog;
import app.config2.LinkOpener;

/**
 * Shows the chargeBean's H5 news page in a CustomWeakWebView. Once the user has touched the card,
 * links are opened outside it.
 */
public class H5NewsCard extends BaseFrameLayout {
    public static final String TAG = "H5NewsCard";

    public CustomWeakWebView webView;

    public ScrollListener scrollListener;
    /**
     * Set by the first touch that reaches this card and never reset. After that, navigation to any
     * URL other than h5Link goes to LinkOpener; before it, redirects load inline.
     */
    public boolean intercepted = false;
    public Context context;

    public H5NewsCard(Context context) {
        this(context, null);
    }

    public H5NewsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5NewsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public void initViews(View rootView) {
        webView = rootView.findViewById(R.id.custom_web_view);
    }

    public void resumeWebView() {
        if(webView!=null) {
            webView.resumeWeb();
        }
    }

    public void pauseWebView() {
        if(webView!=null) {
            webView.pauseWeb();
        }
    }

    public void destroyWebView() {
        if(webView!=null) {
            webView.destroyWeb();
        }
    }

    /**
     * Releases the web view on detach. release() does the same, so both may run for one card.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(webView!=null) {
            webView.releaseWeb();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        intercepted = true;
        return super.onInterceptTouchEvent(ev);
    }

    public boolean canGoBack() {
        if(webView!=null) {
            return webView.canGoBackWeb();
        }
        return false;
    }

    public BaseChargeBean chargeBean;

    /**
     * Needs initViews to have found custom_web_view and a non-null bean; otherwise this throws
     * NullPointerException. Each call replaces the listener and reloads h5Link.
     */
    public void setConfig(BaseChargeBean baseChargeBean) {
        this.chargeBean = baseChargeBean;
        final String h5Link = chargeBean.getH5NewsLink();
        webView.setWebViewListener(new WeakWebView.WebViewListener(context) {
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onConsoleLog(ConsoleMessage consoleMessage) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean overrideRequestLoading(WebView view, WebResourceRequest request) {
                // Same rule as overrideUrlLoading below, for the WebResourceRequest callback,
                // which exists from Lollipop on.
                if(intercepted) {
                    // Only an exact string match with h5Link stays in the card. h5Link with a
                    // different query or fragment counts as another URL.
                    if (request.getUrl() != null && !TextUtils.equals(h5Link, request.getUrl().toString())) {
                        AntiLog.error(TAG, "shouldOverrideUrlLoading  url = " + request.getUrl().toString() + ", h5Link = " + h5Link);
                        // Returning true stops this WebView from loading the URL itself.
                        LinkOpener.open(InitApp.getAppContext(), request.getUrl().toString(), false, false, null, true);
                        return true;
                    }
                }
                return super.overrideRequestLoading(view, request);
            }

            @Override
            public boolean overrideUrlLoading(WebView webView, String s) {
                if(intercepted) {
                    if (s!=null && !TextUtils.equals(h5Link, s)) {
                        AntiLog.error(TAG, "shouldOverrideUrlLoading  url = " + s + ", h5Link = " + h5Link);
                        LinkOpener.open(InitApp.getAppContext(), s, false, false, null, true);
                        return true;
                    }
                }
                return super.overrideUrlLoading(webView, s);
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onLoadFinished() {
            }
            @Override
            public void onWebScrollChanged(int l, int t, int oldl, int oldt) {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(l, t, oldl, oldt);
                }
            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
        webView.loadPage(h5Link);
        webView.showPage();

    }
    /**
     * 设置滚动监听器
     *
     * @param scrollListener scrollListener
     */
    public void setOnWebViewScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The web view is released before the base class release runs.
     */
    @Override
    public void release() {
        if(webView!=null) {
            webView.releaseWeb();
        }
        super.release();
    }

    public interface ScrollListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param l    Current horizontal scroll origin.
         * @param t    Current vertical scroll origin.
         * @param oldl Previous horizontal scroll origin.
         * @param oldt Previous vertical scroll origin.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
