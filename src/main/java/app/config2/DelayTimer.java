package app.config2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Timers that emit on the main thread, so subscribers may touch views directly.
 */
public class DelayTimer {

    /**
     * Emits 0 once after ms milliseconds, then completes.
     */
    public static Observable<Long> delay(long ms) {
        return Observable.timer(ms, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * Emits 0, 1, 2 ... : the first after initialDelay, then one every period, until disposed.
     */
    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return Observable.interval(initialDelay, period, unit, AndroidSchedulers.mainThread());
    }

    /**
     * Emits count, count - 1 ... 0: the first at once, then one every period, then completes.
     * countDown(1, 5, SECONDS) emits 5 at 0 s and 0 at 5 s.
     */
    public static Observable<Long> countDown(long period, final long count, TimeUnit unit) {
        return Observable.intervalRange(0, count + 1, 0, period, unit, AndroidSchedulers.mainThread())
                .map(tick -> count - tick);
    }
}
