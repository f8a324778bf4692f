package app.desknotice;

import android.net.Uri;

import com.obrinex.fraud.deskdialog.OptimizeDialog;

import java.util.HashMap;

import app.config2.AppState;

/**
 * Report parameters of an OptimizeDialog: its id, its scene name and, when it has a deep link,
 * the link's target. Values are read once, when the map is built.
 */
public class OptimizeDialogEvent extends HashMap<String, String> {
    public final OptimizeDialog dialog;

    public OptimizeDialogEvent(OptimizeDialog dialog) {
        this.dialog = dialog;
        put("_ID_", dialog.dialogId + "");
        put("type", DeskNoticeController.getSceneName(dialog.dialogType));
        try {
            // A null deep link throws in Uri.parse and leaves the field out.
            put("deeplink", AppState.parseDeepLink(Uri.parse(dialog.deepLinkUrl)));
        } catch (Exception ignored) {
        }
    }
}
