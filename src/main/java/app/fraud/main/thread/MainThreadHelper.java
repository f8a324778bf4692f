package app.fraud.main.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler of the main thread.
 */
public class MainThreadHelper {
    public static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
