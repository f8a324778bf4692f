/*
 * Base class for feed fragments that wraps each subclass layout in a shared container view,
 * initializes that view once, and turns visibility changes into a lazy-load callback. Both
 * visibility paths, setUserVisibleHint for pager fragments and onHiddenChanged for show and hide
 * transactions, update userVisible and call lazyLoad. onActivityCreated sets created and also
 * calls lazyLoad, so onVisibleChanged first fires once both flags are true, whichever comes last.
 * Subclasses supply getLayoutId, initView and onVisibleChanged. The class also provides a loading
 * dialog driven on the UI thread, activity launch helpers that do nothing when detached, and an
 * AutoDispose converter bound to ON_DESTROY.
 */
package app.feed.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.sdgj.manage.R;

import com.obrinex.fraud.log.AntiLog;
import app.networktest.dialog.LoadingDialog;
import com.uber.autodispose.AutoDispose;

public abstract class BaseFragment extends Fragment {

    /**
     * Simple class name of the concrete subclass, used as the log tag and as the marker stored in
     * pendingTag.
     */
    public final String tag = getClass().getSimpleName();

    public ViewGroup rootView = null;
    public Activity activity;
    public boolean viewCreated;
    /**
     * Set to tag when the fragment becomes visible, and cleared to an empty string when it is
     * hidden again.
     */
    public String pendingTag = null;
    /**
     * Left unset when the host context does not implement Callback.
     */
    public Callback listener;
    public boolean userVisible;
    public boolean visibleHintSet;
    public boolean created;
    /**
     * True after the first lazy load; resetLoaded clears it so that the next lazyLoad reports true
     * again.
     */
    public boolean loaded;

    public LoadingDialog loadingDialog;

    public BaseFragment() {
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void onVisibleChanged(boolean visible);

    /**
     * Caches the host activity and, when the host implements Callback, keeps the host as the
     * listener; both onAttach overloads route here.
     */
    public void attachActivity(Context context) {
        this.activity = getActivity();
        if (context instanceof Callback) {
            this.listener = (Callback) context;
        }
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void onInvisible() {

    }

    /**
     * Converter that disposes a stream when this fragment reaches ON_DESTROY, so subscriptions
     * survive view recreation but not the fragment itself.
     */
    public <X> com.uber.autodispose.AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public void openActivity(Class<? extends Activity> clazz) {
        if (!isActivityReady(clazz)) {
            return;
        }
        launchActivity(clazz, null);
    }

    /**
     * True when the fragment is detached, has no activity, or its activity is finishing or
     * destroyed; UI work such as showing the dialog must be skipped in that state.
     */
    public boolean isUnavailable() {
        return !isAdded()
                || getActivity() == null
                || (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed()));
    }

    public boolean supportsLazyLoad() {
        return false;
    }

    // Reports visibility once the view is both visible and created; true only on the first load.
    public void lazyLoad() {
        if (userVisible && created) {
            onVisibleChanged(!loaded);
            loaded = true;
        }
    }

    public void resetLoaded() {
        loaded = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the host as ready and retries lazyLoad, which covers a visibility hint that
        // arrived before the activity was created.
        created = true;
        lazyLoad();
    }

    @TargetApi(23)
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachActivity(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the view only once per fragment instance, inside the shared base container;
        // later calls reuse it until onDestroy drops it.
        if (null == rootView) {
            rootView = (ViewGroup) LayoutInflater.from(getActivity())
                                                 .inflate(R.layout.activity_base,
                                                          container,
                                                          false);
            View view = null;
            // A layout id of 0 falls back to the default Fragment view instead of inflating a
            // subclass layout.
            if (getLayoutId() != 0) {
                view = inflater.inflate(getLayoutId(),
                                        container,
                                        false);
            } else {
                view = super.onCreateView(inflater,
                                          container,
                                          savedInstanceState);
            }
            rootView.addView(view);
        } else {
            // A reused root may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            if (rootView.getParent() != null) {
                ViewGroup p = (ViewGroup) rootView.getParent();
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached root and its children so they are not held beyond the fragment's life.
        if (null != rootView) {
            rootView.removeAllViews();
            rootView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loading dialog when the view goes away, so the dialog is not left on screen.
        showLoading(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For fragments switched with show and hide, the hidden flag drives visibility, and
        // becoming visible retries lazyLoad.
        this.userVisible = !hidden;
        if (!hidden) {
            lazyLoad();
            pendingTag = tag;
        } else {
            onInvisible();
            if (!TextUtils.isEmpty(pendingTag) && pendingTag.equals(tag)) {
                pendingTag = "";
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        // Guards initView so it runs once per fragment instance, because a reused root view makes
        // onViewCreated run again.
        if (!viewCreated) {
            viewCreated = true;
            initView(view);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records that a pager hint has driven visibility at least once.
        visibleHintSet = true;
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            pendingTag = tag;
            lazyLoad();
        } else {
            onInvisible();
            if (!TextUtils.isEmpty(pendingTag) && pendingTag.equals(tag)) {
                pendingTag = "";
            }
        }
    }

    public void showLoading(final boolean show, final String... msg) {
        try {
            // When the fragment is unavailable, a hide request still dismisses an existing dialog
            // directly, while a show request is dropped.
            if (isUnavailable()) {
                if (!show && null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                return;
            }
            // Dialog work is posted to the UI thread. Availability is checked again inside the
            // runnable because the fragment can detach before it runs; only a show is blocked
            // then, so a pending hide still completes.
            getActivity().runOnUiThread(() ->
            {
                if (show && isUnavailable()) {
                    return;
                }
                if (null == loadingDialog) {
                    // Created lazily against the cached activity and reused for later shows.
                    loadingDialog = new LoadingDialog(activity);
                }
                if (show) {
                    // Only the first message argument is used; with no argument, setMessage is not
                    // called.
                    if (null != msg && msg.length > 0) {
                        loadingDialog.setMessage(msg[0]);
                    }
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            AntiLog.error(tag,
                          "showOrHideLoading Exception : " + e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Calls attachActivity only below API 23, while onAttach(Context) calls it on every
        // version.
        if (Build.VERSION.SDK_INT < 23) {
            attachActivity(activity);
        }
    }

    @SuppressLint("ShowToast")
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * Returns false when the fragment is detached, has no activity, or the target class is null;
     * each launch helper then returns without starting anything.
     */
    public boolean isActivityReady(Class<? extends Activity> activityClass) {
        if (isAdded() && null != getActivity() && activityClass != null) {
            return true;
        }
        return false;
    }

    public void launchActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        if (!isActivityReady(activityClass)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                        activityClass);
        // A null bundle starts the activity without any extras.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<? extends Activity> activityClass) {
        if (!isActivityReady(activityClass)) {
            return;
        }
        startActivity(new Intent(getActivity(),
                                 activityClass));
    }

    public interface Callback {
        void onRetry();
    }
}
