package com.obrinex.fraud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.config2.ConfigManager;
import app.config2.SpStorage;
import localserver.ConfigServer;

/**
 * Shared test helper: the config-server stand-in started and the app's config fetched from it.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in, refreshes the config and waits until this test's prefs hold it.
     */
    public static void loadConfig() {
        ConfigServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().refreshConfig(context);
        waitFor("config fetched", () -> (long) SpStorage.getSharedValue(context, "lastRequestConfigTime", 0L, "common") > 0
                && ConfigManager.getInstance().getConfigBean() != null);
    }

    /**
     * Idles the main looper until the condition holds (30 s at most).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Counted, not timed: Robolectric's paused clock also stands behind System.currentTimeMillis.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1500) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the latest toast, or null; utilcode's ToastUtils shows its text in a view of its
     * own.
     */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() != null ? ShadowView.innerText(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives the app's Rx main-thread timers the main looper's clock, so their intervals keep pace
     * with idleFor (RxJava paces periodic tasks by Worker.now, the wall clock by default). Undo
     * with RxAndroidPlugins.reset().
     */
    public static void useLooperClockForRx() {
        Scheduler looper = AndroidSchedulers.from(Looper.getMainLooper());
        Scheduler clocked = new Scheduler() {
            @Override
            public long now(TimeUnit unit) {
                return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            }

            @Override
            public Worker createWorker() {
                Worker worker = looper.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        return worker.schedule(run, delay, unit);
                    }

                    @Override
                    public long now(TimeUnit unit) {
                        return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> clocked);
    }
}
