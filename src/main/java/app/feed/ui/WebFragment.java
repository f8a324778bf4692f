/*
 * Hosts a web page in a CustomWeakWebViewX5 and loads it when the fragment first becomes visible.
 * Callers set url and title before the view is initialized. initView applies the title and the
 * status-bar padding, and onPause, onResume and onDestroy forward to the matching web view calls.
 */
package app.feed.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.sdgj.manage.R;
import com.obrinex.fraud.widget.CustomWeakWebViewX5;

import com.blankj.utilcode.util.BarUtils;

public class WebFragment extends BaseFragment {
    public CustomWeakWebViewX5 webView = null;
    public String url = null;
    public String title = null;

    public WebFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_fragment_h5;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.custom_web_view);
        int statusHeight = BarUtils.getStatusBarHeight();
        if (webView != null) {
            // Pushes the content below the status bar, but only when the bar is taller than the
            // min_status_bar_height dimension.
            if (statusHeight > getResources().getDimensionPixelSize(R.dimen.min_status_bar_height)) {
                webView.setPadding(0, statusHeight, 0, 0);
            }
            webView.setOverrideUrlLoading(false);
            // The title is read only here, so calling setTitle after initView does not change the
            // screen.
            if (!TextUtils.isEmpty(title)) {
                webView.setTitle(title);
                webView.setTitleVisibility(View.VISIBLE);
            } else {
                webView.setTitleVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // visible is true only on the first lazy load, so the page loads once rather than on every
        // return to the tab, unless resetLoaded is called.
        if (visible && !TextUtils.isEmpty(url))
            loadUrl(url);
    }

    public void loadUrl(String url) {
        if (null != webView && !TextUtils.isEmpty(url)) {
            webView.openUrl(url);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Runs after the base class has already cleared the cached root view.
            webView.destroyWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.resumeWebView();
        }
    }


}
