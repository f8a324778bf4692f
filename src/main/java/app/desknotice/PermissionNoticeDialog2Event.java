package app.desknotice;

import com.obrinex.fraud.deskdialog.PermissionNoticeDialog2;

import java.util.HashMap;

/**
 * Report parameters of a PermissionNoticeDialog2: its id.
 */
public class PermissionNoticeDialog2Event extends HashMap<String, String> {
    public final PermissionNoticeDialog2 dialog;

    public PermissionNoticeDialog2Event(PermissionNoticeDialog2 dialog) {
        this.dialog = dialog;
        put("_ID_", "" + PermissionNoticeDialog2.getDialogId(dialog));
    }
}
