package app.config2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.activity.MediaWebViewActivity;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.log.AntiLog;

import app.report.EventReporter;

/**
 * Opens a link by its kind:
 * lockscreen://&lt;any host&gt;[/page]?pageName=...&amp;scene=... opens a page of this app
 * (power_clean: AppScannerActivity, power_clean_new: PowerScanActivity, wallpaper: the wallpaper
 * page of MediaWebViewActivity); http(s) opens the in-app WebViewActivity, or the system browser
 * when isExternal; any other scheme goes to the app that handles it.
 */
public class LinkOpener {
    public static final String TAG = "LinkOpener";
    public static final String SCHEME_APP = "lockscreen";
    public static final String PAGE_POWER_CLEAN = "power_clean";
    public static final String PAGE_POWER_CLEAN_NEW = "power_clean_new";
    public static final String PAGE_WALLPAPER = "wallpaper";
    public static final String WALLPAPER_URL = "https://html.media.example/pic/index.html";

    public static void open(Context context, String url) {
        open(context, url, false, false);
    }

    public static void open(Context context, String url, boolean showWhenLock, boolean isExternal) {
        open(context, url, showWhenLock, isExternal, null, false);
    }

    public static void open(Context context, String url, boolean showWhenLock, boolean isExternal,
                            String finishDeepLink, boolean requestNetIfFail) {
        open(context, url, showWhenLock, isExternal, finishDeepLink, requestNetIfFail, false, null, null, null);
    }

    /**
     * With reportShow, the event showReportEvent is reported once the web page is started.
     * finishDeepLink, requestNetIfFail, extra and webViewEventTag are options of the web page
     * that the router does not use.
     */
    public static void open(Context context, String url, boolean showWhenLock, boolean isExternal,
                               String finishDeepLink, boolean requestNetIfFail, boolean reportShow,
                               String showReportEvent, String extra, String webViewEventTag) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        AntiLog.debug(TAG, "open " + url);
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (SCHEME_APP.equals(scheme)) {
            openPage(context, uri);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            if (isExternal) {
                openInBrowser(context, url);
            } else if (startWebPage(context, url, showWhenLock)
                    && reportShow && !TextUtils.isEmpty(showReportEvent)) {
                EventReporter.reportUserGroupEvent(showReportEvent);
            }
        } else {
            Intent intent = AppInstallChecker.createIntent(context, url);
            if (intent != null) {
                start(context, intent);
            } else {
                AntiLog.debug(TAG, "no app handles " + url);
            }
        }
    }

    /**
     * Always the in-app web page, whatever the scheme. requestNetIfFail and finishDeepLink are
     * options of the web page that the router does not use.
     */
    public static void openInWebView(Context context, String url, boolean showWhenLock,
                                     boolean requestNetIfFail, String finishDeepLink) {
        if (context != null && !TextUtils.isEmpty(url)) {
            startWebPage(context, url, showWhenLock);
        }
    }

    public static void openInBrowser(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Pages of this app named by a lockscreen:// link. An unknown pageName opens nothing.
     */
    public static void openPage(Context context, Uri uri) {
        String pageName = uri.getQueryParameter("pageName");
        int scene = 0;
        try {
            String sceneValue = uri.getQueryParameter("scene");
            if (!TextUtils.isEmpty(sceneValue)) {
                scene = Integer.parseInt(sceneValue);
            }
        } catch (NumberFormatException e) {
            AntiLog.debug(TAG, "bad scene in " + uri);
        }
        if (PAGE_POWER_CLEAN.equals(pageName)) {
            AppScannerActivity.startActivity(context, scene, null, null);
        } else if (PAGE_POWER_CLEAN_NEW.equals(pageName)) {
            PowerScanActivity.startActivity(context, scene);
        } else if (PAGE_WALLPAPER.equals(pageName)) {
            MediaWebViewActivity.start(context, WALLPAPER_URL, true, 1);
        } else {
            AntiLog.error(TAG, "unknown page " + uri);
        }
    }

    public static boolean startWebPage(Context context, String url, boolean showWhenLock) {
        Intent intent = WebViewActivity.getIntent(context, url);
        intent.putExtra(WebViewActivity.EXTRA_SHOW_WHEN_LOCK, showWhenLock);
        return start(context, intent);
    }

    /**
     * NEW_TASK lets any context start it; a missing handler is logged and gives false.
     */
    public static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            AntiLog.error(TAG, "start " + intent + " " + e);
            return false;
        }
    }
}
