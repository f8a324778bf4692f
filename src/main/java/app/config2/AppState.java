package app.config2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obrinex.fraud.log.AntiLog;

import app.report.EventReporter;

/**
 * State of the last launch through a deep link.
 */
public class AppState {
    public static final String TAG = "AppState";

    /**
     * The requestId of the last deep link that carried one; sent with every server report.
     */
    public static String requestId;

    /**
     * Entry of LaunchHelperActivity: keeps the link's requestId, reports the activation (102)
     * with the link, and opens the link. A null uri does nothing.
     */
    public static void startActivityByUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        AntiLog.debug(TAG, "startActivityByUri " + uri);
        if (uri.isHierarchical()) {
            String id = uri.getQueryParameter("requestId");
            if (!TextUtils.isEmpty(id)) {
                requestId = id;
            }
        }
        EventReporter.reportDataByHttp(context, 102, uri.toString());
        LinkOpener.open(context, uri.toString());
    }

    /**
     * Short name of a link's target for reports: its pageName if it has one, else its host.
     * Throws on an opaque uri (mailto:...), which callers catch.
     */
    public static String parseDeepLink(Uri uri) {
        String pageName = uri.getQueryParameter("pageName");
        return TextUtils.isEmpty(pageName) ? uri.getHost() : pageName;
    }
}
