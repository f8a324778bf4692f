package app.config2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g.a.b1.b;
import g.a.q0.d.a;

public class RxSchedulers {

    @Nullable
    public static RxSchedulers INSTANCE;

    /**
     * 默认工作线程：IO 线程，主线程：主线程
     */
    @NonNull
    public static <T> g.a.f0<T, T> composeSchedulers() {
        // Returns a new transformer on each call, and needs no instance.
        return upstream -> upstream
                .c(b.b())
                .a(a.a());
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
    public g.a.h0 getIoScheduler() {
        return b.b();
    }

    /**
     * Get a scheduler which is intended for CPU-hungry work.
     */
    @NonNull
    public g.a.h0 getBackgroundScheduler() {
        return b.a();
    }

    /**
     * Get a scheduler which is used for updates to the UI.
     */
    @NonNull
    public g.a.h0 getMainScheduler() {
        return a.a();
    }
}
