/*
 * Routes toasts by whether LockScreenActivity reports itself shown. If so, the text is posted as a
 * ToastBean under "toast" on EventBusHelper, with 7000 for long and 4000 for short; otherwise
 * ToastUtils shows a normal toast. The resource variants resolve the string with the application
 * context first.
 */
package app.config2;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.ToastBean;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

public class ToastUtil {
    public static final String TAG = ToastUtil.class.getSimpleName();

    public static void showLongToast(CharSequence text) {
        if (LockScreenActivity.sIsActivityShow) {
            ToastBean toastBean = new ToastBean(text, 7000);
            EventBusHelper.getInstance().post("toast", toastBean);
        } else {
            ToastUtils.showLong(text);
        }
    }

    public static void showShortToast(CharSequence text) {
        if (LockScreenActivity.sIsActivityShow) {
            ToastBean toastBean = new ToastBean(text, 4000);
            EventBusHelper.getInstance().post("toast", toastBean);
        } else {
            ToastUtils.showShort(text);
        }
    }

    public static void showLongToastRes(@StringRes final int resId) {
        String text = InitApp.getAppContext().getString(resId);
        showLongToast(text);
    }

    public static void showShortToastRes(@StringRes final int resId) {
        String text = InitApp.getAppContext().getString(resId);
        showShortToast(text);
    }
}
