package app.config2;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Live activities of this process, fed by the application's lifecycle callbacks.
 */
public class ActivityStack {

    public static ActivityStack instance;

    public final List<Activity> activities = new ArrayList<>();

    public WeakReference<Activity> currentActivity;

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void onCreated(Activity activity) {
        activities.add(activity);
    }

    public synchronized void onResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public synchronized void onDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }

    /**
     * The last resumed activity that is not destroyed yet, or null.
     */
    public synchronized Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Finishes every live instance of exactly that class.
     */
    public synchronized void finishActivity(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
