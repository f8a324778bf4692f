/*
 * Hosts a WeakWebViewX5 together with a progress bar, a title view and an error layout that has a
 * reload button, all inflated from custom_webview_x5. The WebView's events go to an inner
 * listener, which updates the progress bar and error page and forwards each event to the optional
 * outer webViewListener. On an error, the description is stored in currentUrl, the page is blanked
 * and the error layout is shown; the reload button then loads that stored value and hides the
 * layout. The public methods delegate to the WebView and do nothing once destroyWebView has set it
 * to null.
 */
package com.obrinex.fraud.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.fraud.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

public class CustomWeakWebViewX5 extends RelativeLayout {

    /**
     * Null if the layout has no web_view, and set to null by destroyWebView; every method checks
     * it before use.
     */
    public WeakWebViewX5 webView = null;
    public View errorLayout = null;
    /**
     * Written only by onError, from its description argument, and cleared after a successful
     * reload click; the reload button ignores clicks while this is empty.
     */
    public String currentUrl = null;
    public ProgressBar progressBar = null;
    public TextView titleView = null;
    /**
     * Read at the moment each callback fires, not when the inner listener is built, so it can be
     * set or replaced after construction.
     */
    public WeakWebViewX5.WebViewListener webViewListener;

    public CustomWeakWebViewX5(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomWeakWebViewX5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomWeakWebViewX5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout, so the lookups below search those children.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.custom_webview_x5, this);
        progressBar = contentView.findViewById(R.id.progress_bar);
        webView = contentView.findViewById(R.id.web_view);
        titleView = contentView.findViewById(R.id.tv_h5_title);
        if (webView != null) {
            webView.setWebListener(new WeakWebViewX5.WebViewListener(getContext().getApplicationContext()) {
                @Override
                public boolean shouldOverrideRequest(WebView webView, WebResourceRequest request) {
                    // The base handling runs first and its result is discarded; the outer
                    // listener's answer, or false when none is set, decides whether the load is
                    // overridden.
                    super.shouldOverrideRequest(webView, request);
                    if (webViewListener != null) {
                        return webViewListener.shouldOverrideRequest(webView, request);
                    }
                    return false;
                }

                @Override
                public boolean shouldOverride(WebView webView, String url) {
                    // Same pattern as the request variant: base call first, then the outer
                    // listener's answer or false.
                    super.shouldOverride(webView, url);
                    if (webViewListener != null) {
                        return webViewListener.shouldOverride(webView, url);
                    }
                    return false;
                }

                @Override
                public void onStarted() {
                    // A new load makes the progress bar visible again after an earlier finish or
                    // error hid it.
                    if (webViewListener != null) {
                        webViewListener.onStarted();
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onConsoleMessage2(ConsoleMessage consoleMessage) {
                    if (webViewListener != null) {
                        webViewListener.onConsoleMessage2(consoleMessage);
                    }
                }

                @Override
                public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                    if (webViewListener != null) {
                        webViewListener.onScrollChanged2(l, t, oldl, oldt);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (webViewListener != null) {
                        webViewListener.onProgress(progress);
                    }
                    if (progressBar != null) {

                        // Below 100 the bar just advances; at 100 the outer listener gets
                        // onFinished(true) and the bar is hidden. This branch sits inside the
                        // progressBar check, so without a bar no finish is reported from here, and
                        // the outer listener may still receive onFinished separately from the
                        // callback further down.
                        if (progress < 100) {
                            progressBar.setProgress(progress);
                        } else {
                            if (webViewListener != null) {
                                webViewListener.onFinished(true);
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String description) {
                    // The description string, not a page address, is what the reload button later
                    // passes to loadUrl.
                    currentUrl = description;
                    showErrorPage();
                    if (webViewListener != null) {
                        webViewListener.onError(errorCode, description);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTitleReceived(String title) {
                    if (webViewListener != null) {
                        webViewListener.onTitleReceived(title);
                    }
                }

                @Override
                public void onFinished(boolean success) {
                    if (webViewListener != null) {
                        webViewListener.onFinished(success);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            });
        }
        errorLayout = contentView.findViewById(R.id.ll_error_layout);
        if (errorLayout != null) {
            Button btnReload = errorLayout.findViewById(R.id.btn_reload);
            if (btnReload != null) {
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reload needs both a live WebView and a stored value; after loading,
                        // currentUrl is cleared so a second click does nothing until the next
                        // error.
                        if (webView != null && !TextUtils.isEmpty(currentUrl)) {
                            webView.loadUrl(currentUrl);
                            currentUrl = null;
                            hideErrorPage();
                        }
                    }
                });
            }
        }
    }

    private void hideErrorPage() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loading an empty HTML document blanks the failed page behind the error layout.
     */
    private void showErrorPage() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }


    public void loadUrl(String url){
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Goes through WeakWebViewX5.loadPage, whereas loadUrl above calls the WebView's loadUrl
     * directly.
     */
    public void openUrl(String url) {
        if (webView != null) {
            webView.loadPage(url);
        }
    }

    /**
     * Reports false while the error layout is visible, whatever history the WebView holds.
     */
    public boolean canGoBack() {
        if (errorLayout != null && errorLayout.getVisibility() == VISIBLE) {
            return false;
        }
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Blanks the content and clears history and form data, detaches the WebView from its parent,
     * then destroys it. Setting the field to null turns every later call on this wrapper into a
     * no-op. The error layout and currentUrl are left as they are.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setOverrideUrlLoading(boolean shouldOverride) {
        if (webView != null) {
            webView.setOverrideUrlLoading(shouldOverride);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    /**
     * Takes effect for the next callback because the inner listener reads this field each time.
     */
    public void setWebViewListener(WeakWebViewX5.WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    // Intentionally empty.
    public void noop() {
    }
}
