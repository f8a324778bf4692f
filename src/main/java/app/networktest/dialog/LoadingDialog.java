/*
 * A dialog that cannot be cancelled, shows the uu_dialog_loading layout, and can close itself a
 * set number of seconds after it appears. It is its own show listener, so setDismissSeconds has to
 * be called before show for the timer to start.
 */
package app.networktest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.sdgj.manage.R;

@SuppressWarnings("unused")
public class LoadingDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public Context context;
    /** 显示后自动关闭的秒数，不大于0时不自动关闭 */
    public int dismissSeconds;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.AlertDialogStyleTranslucent);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;

        // The -1 default means no automatic close.
        dismissSeconds = -1;

        initView();

        // Back presses and touches outside the dialog do not close it; only dismiss does.
        setCancelable(false);

        setOnShowListener(this);
        setOnDismissListener(this);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.uu_dialog_loading, null);
        this.setContentView(view);
    }

    public LoadingDialog setMessage(String message) {
        return this;
    }

    public LoadingDialog setDismissSeconds(int seconds) {
        this.dismissSeconds = seconds;
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dismissSeconds > 0) {
            // The Handler is bound to the thread running onShow. A value of 3 gives a 3000 ms
            // delay, and the isShowing check skips the call if the dialog was already closed.
            new Handler().postDelayed(() -> {
                if (isShowing()) {
                    dismiss();
                }
            }, dismissSeconds * 1000);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
