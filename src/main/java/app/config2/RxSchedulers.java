package app.config2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxSchedulers {

    @Nullable
    public static RxSchedulers INSTANCE;

    /**
     * 默认工作线程：IO 线程，主线程：主线程
     */
    @NonNull
    public static <T> io.reactivex.ObservableTransformer<T, T> composeSchedulers() {
        // Returns a new transformer on each call, and needs no instance.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazily created under the class lock. INSTANCE is public, so it can still be replaced
     * directly.
     */
    public static synchronized RxSchedulers getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RxSchedulers();
        }
        return INSTANCE;
    }

    /**
     * Get a scheduler which is used for I/O bound work like webservice calls method,
     * GUI-related callbacks should not be run on this scheduler.
     * This scheduler is intended for non-CPU-hungry operations
     */
    @NonNull
    public io.reactivex.Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    /**
     * Get a scheduler which is intended for CPU-hungry work.
     */
    @NonNull
    public io.reactivex.Scheduler getBackgroundScheduler() {
        return Schedulers.computation();
    }

    /**
     * Get a scheduler which is used for updates to the UI.
     */
    @NonNull
    public io.reactivex.Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
