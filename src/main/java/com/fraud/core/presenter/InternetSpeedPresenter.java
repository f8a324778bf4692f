package com.fraud.core.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.obrinex.fraud.bean.InternetSpeedBean;
import com.obrinex.fraud.bean.InternetTestBean;
import com.obrinex.fraud.log.AntiLog;

import app.config2.ApiClient;
import app.config2.DelayTimer;
import app.config2.JsonUtils;
import app.mvp.base.BasePresenter;
import app.mvp.contract.InternetSpeedContract;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the network test of NetworkScan2Activity and NetworkCheckFragment: reads the speed dial
 * ranges and the test rows shipped in the assets, and times the test phases. The download phase
 * really downloads from the config server for TEST_TIME; the pages measure the speed with
 * TrafficStats, and each download tick also carries the bytes counted here. The upload phase sends
 * nothing: the pages derive the upload figure from the download speed.
 */
public class InternetSpeedPresenter extends BasePresenter<InternetSpeedContract.View2> {

    public static final String TAG = "InternetSpeedPresenter";

    public static final String SPEED_ASSET = "internet_speed.json";
    public static final String TEST_ASSET = "internet_test.json";

    /**
     * Length of the download phase and of the upload phase in ms.
     */
    public static final long TEST_TIME = 1000L;
    public static final long TICK_TIME = 100L;

    /**
     * Fetched again and again during the download phase.
     */
    public static final String DOWNLOAD_PATH = "static/speed_test.png";

    public AtomicLong downloadedBytes = new AtomicLong();

    public InternetSpeedPresenter(Context context, InternetSpeedContract.View2 view) {
        super(context, view);
    }

    /**
     * Runs on the calling thread, so the ranges are there before the page's first tick.
     */
    public void fetchLocalSpeedBean() {
        List<InternetSpeedBean.SpeedBean> speedBeans = JsonUtils.fromJson(readAsset(SPEED_ASSET),
                new TypeToken<List<InternetSpeedBean.SpeedBean>>() {
                }.getType());
        if (view == null) {
            return;
        }
        if (speedBeans == null || speedBeans.isEmpty()) {
            view.onShowNoData();
        } else {
            view.fetchLocalSpeedBeanSuccess(speedBeans);
        }
    }

    /**
     * Runs on the calling thread, so the first test row is shown before the first step starts.
     */
    public void fetchLocalTestData() {
        InternetTestBean testBean = JsonUtils.fromJson(readAsset(TEST_ASSET), InternetTestBean.class);
        if (view == null) {
            return;
        }
        if (testBean == null || testBean.getInternetTestData() == null || testBean.getInternetResult() == null) {
            view.onShowNoData();
        } else {
            view.fetchLocalTestDataSuccess(testBean);
        }
    }

    /**
     * onDownLoadStart, then onDownloadProgress(bytes so far) every TICK_TIME while the download
     * runs, then onDownLoadCancel after TEST_TIME. A failed download is told once with
     * onShowNetError; the phase still ends on time.
     */
    public void startDownload() {
        if (view != null) {
            view.onDownLoadStart();
        }
        downloadedBytes.set(0);
        final long end = System.currentTimeMillis() + TEST_TIME;
        final Disposable download = Completable.create(emitter -> {
            byte[] buffer = new byte[8192];
            while (!emitter.isDisposed() && System.currentTimeMillis() < end) {
                try {
                    downloadOnce(buffer);
                } catch (IOException e) {
                    // tryOnError: once the phase is over nobody listens any more.
                    emitter.tryOnError(e);
                    return;
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                    AntiLog.error(TAG, "download fail " + error);
                    if (view != null) {
                        view.onShowNetError(error.getMessage());
                    }
                });
        addDisposable(download);
        addDisposable(DelayTimer.interval(TICK_TIME, TICK_TIME, TimeUnit.MILLISECONDS)
                .take(TEST_TIME / TICK_TIME)
                .subscribe(tick -> {
                    if (view != null) {
                        view.onDownloadProgress(downloadedBytes.get());
                    }
                }, error -> {
                }, () -> {
                    download.dispose();
                    if (view != null) {
                        view.onDownLoadCancel();
                    }
                }));
    }

    /**
     * onCustomLoadProgress(tick) at once and every TICK_TIME for time ms.
     */
    public void startCustomLoad(int time) {
        addDisposable(DelayTimer.interval(0, TICK_TIME, TimeUnit.MILLISECONDS)
                .take(time / TICK_TIME + 1)
                .subscribe(tick -> {
                    if (view != null) {
                        view.onCustomLoadProgress(tick);
                    }
                }));
    }

    /**
     * onSpeedUpdate(tick) every TICK_TIME for TEST_TIME, then onTestFinished and onTestStarted.
     */
    public void startUploadTest() {
        addDisposable(DelayTimer.interval(TICK_TIME, TICK_TIME, TimeUnit.MILLISECONDS)
                .take(TEST_TIME / TICK_TIME)
                .subscribe(tick -> {
                    if (view != null) {
                        view.onSpeedUpdate(tick);
                    }
                }, error -> {
                }, () -> {
                    if (view != null) {
                        view.onTestFinished();
                        view.onTestStarted();
                    }
                }));
    }

    /**
     * Stops every running phase; the view hears nothing more.
     */
    public void destroy() {
        detachView();
    }

    private void downloadOnce(byte[] buffer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiClient.getBaseUrl() + DOWNLOAD_PATH).openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout((int) TEST_TIME);
        connection.setReadTimeout((int) TEST_TIME);
        try (InputStream in = connection.getInputStream()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                downloadedBytes.addAndGet(n);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The asset as text, or null when it cannot be read.
     */
    private String readAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            AntiLog.error(TAG, "readAsset " + name + " " + e);
            return null;
        }
    }
}
