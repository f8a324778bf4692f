package com.obrinex.fraud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.obrinex.fraud.R;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.widget.CustomWeakWebViewX5;
import com.obrinex.fraud.widget.WeakWebViewX5;
import com.tencent.smtt.sdk.DownloadListener;

import com.obrinex.fraud.log.AntiLog;

/**
 * In-app browser over a CustomWeakWebViewX5. The page comes from the "url" extra; with
 * "show_when_lock" the page also shows over the keyguard. A new intent loads its url in place.
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_WHEN_LOCK = "show_when_lock";

    public CustomWeakWebViewX5 webView;
    public WeakWebViewX5.WebViewListener webViewListener;

    /**
     * NEW_TASK is set because the context need not be an Activity.
     */
    public static void start(Context context, String url, boolean showWhenLock) {
        try {
            Intent intent = getIntent(context, url);
            intent.putExtra(EXTRA_SHOW_WHEN_LOCK, showWhenLock);
            context.startActivity(intent);
        } catch (Exception e) {
            AntiLog.error("WebViewActivity", "start Exception: " + e);
        }
    }

    @NonNull
    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * The same page layout as WebFragment: one CustomWeakWebViewX5 filling the window.
     */
    @Override
    public int getLayoutId() {
        return R.layout.feed_fragment_h5;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.custom_web_view);
        webView.setWebViewListener(webViewListener);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_WHEN_LOCK, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        openPage(getIntent());
    }

    private void openPage(Intent intent) {
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.openUrl(url);
        }
    }

    /**
     * May be called before initView; the listener is handed to the page once it exists.
     */
    public void setWebViewListener(WeakWebViewX5.WebViewListener listener) {
        webViewListener = listener;
        if (webView != null) {
            webView.setWebViewListener(listener);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reloadWebView();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPage(intent);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
    }
}
