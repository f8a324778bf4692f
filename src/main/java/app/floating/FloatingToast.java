package app.floating;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.NotificationBean;
import com.yoyo.ad.main.YoYoAd;

import app.config2.AdCacheManager;
import app.config2.AppState;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a notification view as a full-width toast at the top of the screen. If the toast's
 * internal show and hide methods can be reached by reflection, the handler drives showing and a
 * timed hide itself. Otherwise the toast falls back to toast.show() and the platform's own timing.
 */
public class FloatingToast implements NotificationViewBuilder.ClickCallback {
    public String tag = FloatingToast.class.getSimpleName();
    public Toast toast;

    /**
     * This looks only at fields declared on the runtime class itself, not inherited ones. A
     * missing field throws NoSuchFieldException.
     */
    public static Object getFieldValue(Object obj, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Object result = null;
        Field field = obj.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            result = field.get(obj);
        }
        return result;
    }

    public final int enabledFlag = 1;
    public final int disabledFlag = 0;
    public long durationMs = 7000;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case disabledFlag:
                    hideToast();
                    break;
                case enabledFlag:
                    // The hide is queued before showing, so the toast is removed after durationMs
                    // even when showToast fails and only logs.
                    sendEmptyMessageDelayed(disabledFlag, durationMs);
                    Object message = msg.obj;
                    NotificationBean bean = message instanceof NotificationBean ? (NotificationBean) message : null;
                    showToast(bean);
                    break;
            }
        }
    };

    private void createToast(final NotificationBean bean) {
        try {
            View view = NotificationViewBuilder.createView(bean, this);
            if (view != null) {
                int duration = bean.getSuspensionTime();
                if (duration > 0) {
                    // Suspension time is in seconds and capped at 7000 ms. For example, 3 gives
                    // 3000 ms and 10 gives 7000 ms. Zero or a negative value also gives 7000 ms.
                    durationMs = Math.min(7000,duration*1000);
                } else {
                    durationMs = 7000;
                }
                toast = new Toast(InitApp.getAppContext());
                toast.setView(view);
                // A duration of 5 seconds or less, including zero and negative values, maps to
                // LENGTH_SHORT. This only affects the toast.show() fallback. The reflective path
                // hides after durationMs.
                toast.setDuration(duration <= 5 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
                adjustToastWindow();
                cacheToastReflection();
                if (showMethod != null && hideMethod != null) {
                    // show
                    handler.removeMessages(enabledFlag);
                    handler.sendEmptyMessage(enabledFlag);
                } else {
                    toast.show();
                    if (bean.getFrom() == 1) {
                        EventReporter.reportEvent("mz_report_desk_notification_floating_exposure", new HashMap<String, String>() {
                            {
                                put("_ID_", "" + bean.getNotificationId());
                                put("position", "toast");
                                try {
                                    // A click URL that fails to parse only drops the deeplink
                                    // entry. The event is still reported.
                                    Uri deeplink = Uri.parse(bean.getClickUrl());
                                    put("deeplink", AppState.parseDeepLink(deeplink));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            AntiLog.error(tag, "createToast Exception : " + e);
        }
    }

    /**
     * This edits the toast's internal window params, so it must run before the toast is shown. Any
     * failure is only logged, and the toast keeps the default window settings.
     */
    private void adjustToastWindow() {
        try {
            Object mTN = getFieldValue(toast, "mTN");
            if (mTN != null) {
                Object mParams = getFieldValue(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) mParams;
                    windowParams.windowAnimations = R.style.headsupToast;
                    // The flags are assigned, not OR-ed in, so every default toast window flag is
                    // replaced. Only keep-screen-on and not-focusable remain, which leaves the
                    // view able to take touches for the click callback.
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Throwable e) {
            AntiLog.error(tag, "reflectEnableClick  exception : " + e);
        }
    }

    public Object toastTn;

    public Method showMethod;
    public Method hideMethod;
    public Field mNextViewField;

    /**
     * createToast checks showMethod and hideMethod for null to choose between the handler path and
     * toast.show().
     */
    public void cacheToastReflection() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            toastTn = tnField.get(toast);

            //mTN.show()
            showMethod = toastTn.getClass().getDeclaredMethod("show");

            //mTN.hide()
            hideMethod = toastTn.getClass().getDeclaredMethod("hide");

            //mNextView
            mNextViewField = toastTn.getClass().getDeclaredField("mNextView");
            mNextViewField.setAccessible(true);
        } catch (Throwable e) {
            AntiLog.error(tag, "reflectToast  exception : " + e);
        }
    }

    /**
     * When an ad is required but none is cached, one is requested. The toast is then created on
     * either adReady or adFail, so it appears whether or not the ad loads.
     */
    public void showNotification(NotificationBean bean) {
        if (bean.isOpenAd() && bean.getAdType() == 1) {
            // ad
            List<YoYoAd> ads = AdCacheManager.getInstance().getAds(bean.getAdId());
            if (ads == null || ads.size() == 0) {
                // not ad
                AntiLog.error(tag, " ad is null , request");
                NotificationAdController.getInstance().requestNativeAd(bean.getAdId(), new NotificationAdController.AdCallback() {
                    @Override
                    public void adReady(int adType, String adPosId, List<YoYoAd> list) {
                        AntiLog.error(tag, " ad adReady");
                        createToast(bean);
                    }

                    @Override
                    public void adShow(String adPosId) {
                        AntiLog.error(tag, "adShow");
                    }

                    @Override
                    public void adClick(String adPosId) {
                        AntiLog.error(tag, "adClick");
                    }

                    @Override
                    public void adFail(String adPosId) {
                        AntiLog.error(tag, "adFail");
                        createToast(bean);
                    }

                    @Override
                    public void adDismissed(String adPosId) {
                        AntiLog.error(tag, "adDismissed");
                    }
                });
            } else {
                //ad is
                createToast(bean);
            }
        } else {
            // not ad
            createToast(bean);
        }
    }


    /**
     * TN.show() uses mNextView, which Toast.show() would normally set. That call is bypassed here,
     * so the toast's view is copied into it first. This runs on the main looper through handler.
     */
    public void showToast(final NotificationBean bean) {
        try {
            if (Build.VERSION.SDK_INT > 14) {
                //for android 4.0+
                Field mNextView = toastTn.getClass().getDeclaredField("mNextView");
                mNextView.setAccessible(true);
                View nextView = toast.getView();
                mNextView.set(toastTn, nextView);

                Method showMethod = toastTn.getClass().getDeclaredMethod("show");
                showMethod.invoke(toastTn);
            }

            showMethod.invoke(toastTn);

            AntiLog.error(tag, "show()");

            if (bean != null && bean.getFrom() == 1) {
                EventReporter.reportEvent("mz_report_desk_notification_floating_exposure", new HashMap<String, String>() {
                    {
                        put("_id_", "" + bean.getId());
                        put("clickUrl", bean.getClickUrl());
                        put("position", "toast");
                    }
                });
            }


        } catch (Exception e) {
            AntiLog.error(tag, "show  exception : " + e);
        }
    }

    @Override
    public void onDismiss() {
        AntiLog.debug(tag, "onHideToast");
        handler.removeMessages(disabledFlag);
        hideToast();
    }

    private void hideToast() {
        try {
            // If the reflective hide throws, the catch below still cancels the toast.
            hideMethod.invoke(toastTn);
            if (toast != null) {
                toast.cancel();
            }
            AntiLog.debug(tag, "hide");
        } catch (Throwable e) {
            AntiLog.error(tag, "hide  exception : " + e);
            try {
                if (toast != null) {
                    toast.cancel();
                }
            } catch (Throwable e1) {
                AntiLog.error(tag, "hide  exception : " + e1);
            }
        }
    }
}
