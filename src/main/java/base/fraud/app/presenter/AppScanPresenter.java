package base.fraud.app.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.ScanAppInfoBean;
import com.obrinex.fraud.bean.UserAppInfoBean;
import com.obrinex.fraud.log.AntiLog;

import app.config2.DesktopUtils;
import base.fraud.app.listener.AppScanContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps the user installed and walks through them one by one for the installed-app
 * scanner page.
 */
public class AppScanPresenter {

    public static final String TAG = "AppScanPresenter";

    /**
     * The whole scan takes about this long in ms, each app at most MAX_APP_TIME.
     */
    public static final long SCAN_TIME = 3000L;
    public static final long MAX_APP_TIME = 300L;

    public AppScanContract.ScanEventListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Disposable loadDisposable;

    public void attach(AppScanContract.ScanEventListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the load and the scan; the listener hears nothing more.
     */
    public void detach() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    /**
     * Reads name and icon of every user app off the main thread.
     */
    public void loadInstalledApps() {
        loadDisposable = Observable.fromCallable(() -> {
            Context context = InitApp.getAppContext();
            PackageManager pm = context.getPackageManager();
            List<ScanAppInfoBean> apps = new ArrayList<>();
            for (UserAppInfoBean app : DesktopUtils.getUserAppList(context)) {
                ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
                ScanAppInfoBean bean = new ScanAppInfoBean();
                bean.appName = String.valueOf(info.loadLabel(pm));
                bean.icon = info.loadIcon(pm);
                apps.add(bean);
            }
            return apps;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    if (listener != null) {
                        listener.obtainInstalledAppsSuccess(apps);
                    }
                }, error -> {
                    AntiLog.error(TAG, "loadInstalledApps " + error);
                    if (listener != null) {
                        listener.obtainInstalledAppsFail();
                    }
                });
    }

    /**
     * From startIndex on, each app goes to state 1 (scanReady), then after its time to state 2
     * (passAndNext, updateProgress); scanComplete follows the last one.
     */
    public void startScan(List<ScanAppInfoBean> apps, int startIndex) {
        if (listener == null) {
            return;
        }
        if (startIndex >= apps.size()) {
            listener.scanComplete();
            return;
        }
        ScanAppInfoBean bean = apps.get(startIndex);
        bean.setState(1);
        listener.scanReady(startIndex, bean);
        handler.postDelayed(() -> {
            if (listener == null) {
                return;
            }
            bean.setState(2);
            listener.passAndNext(startIndex);
            listener.updateProgress((startIndex + 1) * 100f / apps.size());
            startScan(apps, startIndex + 1);
        }, Math.min(MAX_APP_TIME, SCAN_TIME / apps.size()));
    }
}
