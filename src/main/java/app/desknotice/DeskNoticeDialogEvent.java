package app.desknotice;

import android.net.Uri;

import com.obrinex.fraud.deskdialog.DeskNoticeDialog;

import java.util.HashMap;

import app.config2.AppState;

/**
 * Report parameters of a DeskNoticeDialog: its id, its scene name and, when it has a deep link,
 * the link's target. Values are read once, when the map is built.
 */
public class DeskNoticeDialogEvent extends HashMap<String, String> {
    public final DeskNoticeDialog dialog;

    public DeskNoticeDialogEvent(DeskNoticeDialog dialog) {
        this.dialog = dialog;
        put("_ID_", "" + dialog.getDialogId());
        put("type", DeskNoticeController.getSceneName(dialog.getDialogType()));
        try {
            // A null deep link throws in Uri.parse and leaves the field out.
            put("deeplink", AppState.parseDeepLink(Uri.parse(dialog.getDeepLinkUrl())));
        } catch (Exception ignored) {
        }
    }
}
