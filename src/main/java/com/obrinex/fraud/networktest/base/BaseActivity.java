package com.obrinex.fraud.networktest.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.obrinex.fraud.log.AntiLog;
import app.networktest.dialog.LoadingDialog;

/**
 * Sets the subclass layout, then runs the hooks in order: initPresenter, initView, initListener,
 * initData and loadData(false). Every hook but getLayoutId is optional.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public Context mContext;

    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * Runs once after initData with false; the flag tells a reload from the first load.
     */
    public void loadData(boolean isReload) {
    }

    /**
     * Told whenever showOrHideLoading shows or hides the loading dialog.
     */
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * True lets the content root fit the system windows; pages that draw under the status bar
     * return false.
     */
    public boolean isSetDefaultFitSystemWindows() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        if (isSetDefaultFitSystemWindows()) {
            ViewGroup content = findViewById(android.R.id.content);
            View root = content != null ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
        initPresenter();
        initView();
        initListener();
        initData();
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing would leak this window.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Callable from any thread. Only msg[0] is used; without one the previous message stays.
     */
    public void showOrHideLoading(final boolean show, final String... msg) {
        try {
            if (isFinishing() || isDestroyed()) {
                if (!show && null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                return;
            }
            runOnUiThread(() -> {
                if (show && (isFinishing() || isDestroyed())) {
                    return;
                }
                onLoadingChanged(show);
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(this);
                }
                if (show) {
                    if (null != msg && msg.length > 0) {
                        loadingDialog.setMessage(msg[0]);
                    }
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            AntiLog.error(TAG, "showOrHideLoading Exception : " + e);
        }
    }

    @SuppressLint("ShowToast")
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }
}
