package app.core.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Explains why the phone and storage permissions are asked for; confirm and cancel go to the
 * listener, which also dismisses the dialog. Back does not close it.
 */
public class PermissionDialog extends DialogFragment {

    public interface DialogListener {
        void confirm();

        void cancel();
    }

    public DialogListener listener;

    public static PermissionDialog newInstance() {
        return new PermissionDialog();
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle("权限申请")
                .setMessage("为了识别诈骗电话并扫描手机中的风险文件，需要获取电话和存储权限。")
                .setPositiveButton("去授权", (dialog, which) -> {
                    if (listener != null) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (listener != null) {
                        listener.cancel();
                    }
                })
                .create();
    }
}
