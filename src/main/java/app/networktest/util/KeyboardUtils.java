/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given view or for an
 * Activity's focused view. showKeyboardDelayed uses one static Timer shared by every call, so its
 * task runs on the timer's thread 300 ms later.
 */
package app.networktest.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {
    public static Timer scheduler = new Timer();

    /**
     * v must be non-null, since its context is read without a check.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(View v) {
        // A null view is ignored.
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboardDelayed(final View v) {
        // Neither v nor the manager is checked when the task runs, so v must be non-null.
        scheduler.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        }, 300);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardForActivity(Context context) {
        // Contexts that are not an Activity are ignored, since only an Activity has a focused
        // view.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The chain makes sure a focused view with a window token exists before the token is
        // passed on.
        if (imm != null && imm.isActive() && ((Activity) context).getCurrentFocus() != null
                && ((Activity) context).getCurrentFocus().getWindowToken() != null) {

            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
