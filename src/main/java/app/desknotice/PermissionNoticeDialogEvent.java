package app.desknotice;

import com.obrinex.fraud.deskdialog.PermissionNoticeDialog;

import java.util.HashMap;

/**
 * Report parameters of a PermissionNoticeDialog: its id.
 */
public class PermissionNoticeDialogEvent extends HashMap<String, String> {
    public final PermissionNoticeDialog dialog;

    public PermissionNoticeDialogEvent(PermissionNoticeDialog dialog) {
        this.dialog = dialog;
        put("_ID_", "" + dialog.dialogId);
    }
}
