package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Arrays;

import app.config2.LinkOpener;
import localserver.ConfigServer;

/**
 * In-app web pages over the X5 web view, and MediaWebViewActivity's wallpaper and ringtone
 * downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void noLockScreenShown() {
        LockScreenActivity.sIsActivityShow = false; // another test class may leave a lock screen resumed (ToastUtil)
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * The system web view X5 falls back to when its own core is not installed.
     */
    private static WebView systemWebView(WebViewActivity activity) {
        return (WebView) activity.webView.webView.getView();
    }

    private static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = app().getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void webLinkOpensTheInAppPageWhichLoadsIt() {
        LinkOpener.open(RuntimeEnvironment.getApplication(), "https://example.org/news");

        WebViewActivity activity = startNext(WebViewActivity.class);

        assertEquals("https://example.org/news", shadowOf(systemWebView(activity)).getLastLoadedUrl());
    }

    @Test
    public void pageLinksOfOtherSchemesLeaveThePage() {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://example.org/", false);
        WebViewActivity activity = startNext(WebViewActivity.class);
        WebView view = systemWebView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertFalse("web links load in place", client.shouldOverrideUrlLoading(view, "https://example.org/next"));

        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(view, "lockscreen://com.obrinex.fraud/page?pageName=wallpaper"));
        assertEquals(MediaWebViewActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    private static MediaWebViewActivity mediaPage(int type) {
        MediaWebViewActivity.start(RuntimeEnvironment.getApplication(), "https://html.media.example/pic/index.html", true, type);
        return startNext(MediaWebViewActivity.class);
    }

    private static void download(MediaWebViewActivity page, String url) {
        shadowOf(systemWebView(page)).getDownloadListener().onDownloadStart(url, "", "", "", 0);
    }

    @Test
    public void wallpaperAndRingLinksAreDownloadedOtherLinksOpened() {
        app().grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String base = "http://127.0.0.1:" + ConfigServer.start();
        MediaWebViewActivity page = mediaPage(MediaWebViewActivity.TYPE_WALLPAPER);

        download(page, base + "/static/img/sea.png");
        TestSupport.waitFor("wallpaper toast", () -> "壁纸下载成功".equals(TestSupport.latestToast()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wallpaper_sea.png").isFile());

        download(page, base + "/static/audio/bell.mp3");
        TestSupport.waitFor("ring toast", () -> "铃声下载成功".equals(TestSupport.latestToast()));
        File ring = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "bell.mp3");
        assertTrue(ring.isFile());

        download(page, base + "/static/audio/bell.mp3?type=setRing");
        // the ring goes to the media store under the file's own audio type, not a wildcard
        TestSupport.waitFor("ringtone insert", () -> !shadowOf(page.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues ringtone = shadowOf(page.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(ring.getPath(), ringtone.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("audio/mpeg", ringtone.getAsString(MediaStore.MediaColumns.MIME_TYPE));

        app().getNextStartedActivity();
        download(page, "https://example.org/file.zip");
        Intent other = app().getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://example.org/file.zip", other.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void withoutATypeDownloadsGoToTheBrowser() {
        MediaWebViewActivity page = mediaPage(0);

        download(page, "https://example.org/img/sea.png");

        Intent browser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/img/sea.png"), browser.getData());
    }

    @Test
    public void deniedStorageShowsAToast() {
        MediaWebViewActivity page = mediaPage(MediaWebViewActivity.TYPE_WALLPAPER);
        app().getNextStartedActivity();

        download(page, "https://example.org/img/sea.png");
        // the permission request runs in utilcode's transparent activity; the user denies it
        Intent request = app().getNextStartedActivity();
        Activity requester = Robolectric.buildActivity(requestClass(request), request).setup().get();
        int code = shadowOf(requester).getLastRequestedPermission().requestCode;
        String[] permissions = shadowOf(requester).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        requester.onRequestPermissionsResult(code, permissions, results);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先授予存储权限", TestSupport.latestToast());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> requestClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
