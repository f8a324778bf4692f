package app.config2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Whether a link can be opened, and the intent that opens a link outside the app.
 */
public class AppInstallChecker {

    /**
     * Web and lockscreen:// links always open (in the app); any other link only when an
     * installed app handles it.
     */
    public static boolean isAppInstalled(Context context, String clickUrl) {
        if (TextUtils.isEmpty(clickUrl)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(clickUrl) || clickUrl.startsWith(LinkOpener.SCHEME_APP + "://")) {
            return true;
        }
        return createIntent(context, clickUrl) != null;
    }

    /**
     * A VIEW intent for the link, or null when the link is empty or no installed app handles it.
     */
    public static Intent createIntent(Context context, String goContent) {
        if (TextUtils.isEmpty(goContent)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goContent));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
