package app.fraud.main.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.bean.UserAppInfoBean;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.networktest.bean.AppBlackBean;

import app.config2.ApiClient;
import app.config2.DesktopUtils;
import app.config2.RxSchedulers;
import app.mvp.base.BasePresenter;
import app.mvp.contract.BlacklistContract;
import lockscreen.api.LockScreenApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the app check page: fetches the app blacklist from the server, then lists the
 * user's apps as scan rows. The page checks each row against the same blacklist.
 */
public class AppScanPresenter extends BasePresenter<BlacklistContract.View2> {

    public static final String TAG = "AppScanPresenter";

    /**
     * The whole scan takes about this long in ms, each app at most MAX_APP_TIME.
     */
    public static final long SCAN_TIME = 3000L;
    public static final long MAX_APP_TIME = 500L;

    public AppScanPresenter(Context context, BlacklistContract.View2 view) {
        super(context, view);
    }

    /**
     * Replaces the content of blackList with the server's list. Without the list (offline) the
     * error is told and the apps are still scanned.
     */
    public void loadAppList(List<AppBlackBean> blackList) {
        if (view != null) {
            view.onShowLoading();
        }
        addDisposable(ApiClient.getInstance().create(LockScreenApi.class)
                .getAppBlacklist()
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(list -> {
                    blackList.clear();
                    blackList.addAll(list);
                    loadApps();
                }, error -> {
                    AntiLog.error(TAG, "getAppBlacklist " + error);
                    if (view != null) {
                        view.onShowNetError(error.getMessage());
                    }
                    loadApps();
                }));
    }

    private void loadApps() {
        addDisposable(Observable.fromCallable(this::buildRows)
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(rows -> {
                    if (view == null) {
                        return;
                    }
                    if (rows.isEmpty()) {
                        view.onShowNoData();
                    } else {
                        view.onShowData(rows, false);
                    }
                }, error -> {
                    AntiLog.error(TAG, "loadApps " + error);
                    if (view != null) {
                        view.onShowNoData();
                    }
                }));
    }

    /**
     * Each row ends the scan at its share of 100 percent.
     */
    private List<CardAppScanBean> buildRows() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        List<UserAppInfoBean> apps = DesktopUtils.getUserAppList(context);
        List<CardAppScanBean> rows = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            ApplicationInfo info = pm.getApplicationInfo(apps.get(i).getPackageName(), 0);
            CardAppScanBean row = new CardAppScanBean();
            row.packageName = info.packageName;
            row.appName = String.valueOf(info.loadLabel(pm));
            row.icon = info.loadIcon(pm);
            row.percentage = (i + 1) * 100f / apps.size();
            row.waitTime = Math.min(MAX_APP_TIME, SCAN_TIME / apps.size());
            rows.add(row);
        }
        return rows;
    }
}
