package app.config2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.obrinex.fraud.activity.LaunchHelperActivity;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.receiver.MyReceiver;

/**
 * Pinned launcher shortcuts. When the launcher has pinned one, MyReceiver gets the broadcast
 * "action_create_shortcut" with the shortcut id in "extra_key_shortcut_id".
 */
public class ShortcutUtil {
    public static final String TAG = "ShortcutUtil";
    public static final String ACTION_CREATE_SHORTCUT = "action_create_shortcut";
    public static final String EXTRA_KEY_SHORTCUT_ID = "extra_key_shortcut_id";

    /**
     * What a shortcut starts: with useLauncherHelper the link launchUri (through
     * LaunchHelperActivity), otherwise the activity className.
     */
    public static class ShortcutConfig {
        private boolean useLauncherHelper;
        private String launchUri;
        private String className;
        private int iconRes;
        private String label;
        private String shortcutId;

        public boolean isUseLauncherHelper() {
            return useLauncherHelper;
        }

        public void setUseLauncherHelper(boolean useLauncherHelper) {
            this.useLauncherHelper = useLauncherHelper;
        }

        public String getLaunchUri() {
            return launchUri;
        }

        public void setLaunchUri(String launchUri) {
            this.launchUri = launchUri;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getShortcutId() {
            return shortcutId;
        }

        public void setShortcutId(String shortcutId) {
            this.shortcutId = shortcutId;
        }
    }

    /**
     * When the launcher does not accept pinned shortcuts, opens this app's system settings page,
     * where the shortcut permission of vendor launchers is granted.
     */
    public static void ensureOpSetting(Context context) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                AntiLog.error(TAG, "ensureOpSetting " + e);
            }
        }
    }

    /**
     * A pinned shortcut with this id, or with this label, exists (API 25 and up; below, false).
     */
    public static boolean isShortcutExist(Context context, String label, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (TextUtils.equals(info.getId(), id)
                    || (label != null && TextUtils.equals(info.getShortLabel(), label))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the launcher to pin the shortcut; false when the launcher refuses or does not support
     * it. Throws when className names no class of this app.
     */
    public static boolean createShortcut(Context context, ShortcutConfig config) throws ClassNotFoundException {
        Intent launchIntent;
        if (config.isUseLauncherHelper()) {
            launchIntent = new Intent(context, LaunchHelperActivity.class);
            launchIntent.setData(Uri.parse(config.getLaunchUri()));
        } else {
            launchIntent = new Intent(context, Class.forName(config.getClassName()));
        }
        launchIntent.setAction(Intent.ACTION_VIEW);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, config.getShortcutId())
                .setShortLabel(config.getLabel())
                .setIcon(IconCompat.createWithResource(context, config.getIconRes()))
                .setIntent(launchIntent)
                .build();
        Intent callback = new Intent(context, MyReceiver.class);
        callback.setAction(ACTION_CREATE_SHORTCUT);
        callback.putExtra(EXTRA_KEY_SHORTCUT_ID, config.getShortcutId());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, callback, flags);
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, pendingIntent.getIntentSender());
    }
}
