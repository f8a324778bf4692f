/*
 * Hosts a web page that offers wallpapers and ringtones and turns its download links into saved
 * media files that can be applied to the device. The launch intent carries a media type, and only
 * types 1 and 2 install a download handler. That handler checks storage permission, then routes
 * each URL by path segment to the image or audio download. A finished file is announced to the
 * media scanner and, depending on a type= marker in the URL, applied as wallpaper, call ringtone
 * or alarm sound. Setting a sound may first need the write-settings screen, so the request is kept
 * in fields and finished in onActivityResult.
 */
package com.obrinex.fraud.activity;

import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.dollkey.hdownload.util.FileUtils;
import com.downloader.Progress;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.widget.WeakWebViewX5;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.DownloadListener;

import com.blankj.utilcode.util.PermissionUtils;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import app.core.base.widget.CustomDialog;
import com.obrinex.fraud.log.AntiLog;
import app.config2.LinkOpener;
import app.config2.ToastUtil;
import app.report.EventReporter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;

public class MediaWebViewActivity extends WebViewActivity {
    public static final String TAG = "MediaWebViewActivity";
    /**
     * Media type codes read from the EXTRA_KEY_TYPE extra; any other value, including the default
     * 0, leaves the page without a download handler and reports its exposure under the other
     * label.
     */
    public static final int TYPE_WALLPAPER = 1;
    public static final int TYPE_RING = 2;
    public static final String EXTRA_KEY_TYPE = "type";

    /**
     * Set when the page first reaches full progress, so the exposure event is sent at most once
     * per instance while progress callbacks keep arriving.
     */
    public boolean exposureReported;
    public int mediaType;
    /**
     * Kept so the install-permission dialog is built only once and can be dismissed in onDestroy.
     */
    public CustomDialog permissionDialog;

    /**
     * Pending sound request saved by setRingIfNeed before it opens the write-settings screen;
     * onActivityResult replays it once writing is allowed.
     */
    public String ringPath;
    public String ringName;
    public int ringType;

    /**
     * Request codes that let onActivityResult tell a return from write settings (1315) from a
     * return from the install-sources screen (1316).
     */
    public final int ringRequestCode = 1315;
    public final int storageRequestCode = 1316;
    /**
     * Zero until the install-sources settings page is opened; a non-zero value stops
     * showInstallPermissionDialog from showing again and lets onPause detect that jump.
     */
    public long installSettingsOpenedTime;//开启安装权限页时间戳

    /**
     * Type 0 means no EXTRA_KEY_TYPE is written, so the activity opens as a plain page with no
     * download handler.
     */
    public static void start(Context context, String url, boolean showWhenLock) {
        start(context, url, showWhenLock, 0);
    }

    public static void start(Context context, String url, boolean showWhenLock, int type) {
        try {
            Intent intent = getIntent(context, url, showWhenLock, type);
            try {
                // Launching through a PendingIntent is tried first, with the intent's hash code as
                // request code and FLAG_UPDATE_CURRENT refreshing the extras of a matching pending
                // intent. If creating or sending it throws, for example where the platform demands
                // a mutability flag, the activity is started directly.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
            } catch (Exception e) {
                context.startActivity(intent);
            }
            AntiLog.error(TAG, "startActivity");
        } catch (Exception e) {
            AntiLog.error(TAG, "start Exception: " + e);
        }
    }

    @NonNull
    public static Intent getIntent(Context context, String url) {
        return getIntent(context, url, false);
    }

    @NonNull
    public static Intent getIntent(Context context, String url, boolean showWhenLock) {
        return getIntent(context, url, showWhenLock, 0);
    }

    @NonNull
    public static Intent getIntent(Context context, String url, boolean showWhenLock, int type) {
        // NEW_TASK is added because callers may pass a non-activity context.
        Intent intent = new Intent(context, MediaWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("show_when_lock", showWhenLock);
        // Only positive types are stored; loadUrl reads a missing extra as 0.
        if (type > 0) {
            intent.putExtra(EXTRA_KEY_TYPE, type);
        }
        return intent;
    }

    @Override
    public void initView() {
        // Of the listener callbacks only onProgress does any work; the listener is registered
        // before super.initView() runs and the intent is applied after it.
        WeakWebViewX5.WebViewListener webViewListener = new WeakWebViewX5.WebViewListener(MediaWebViewActivity.this) {

            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(boolean success) {
            }

            @Override
            public void onProgress(int progress) {
                // Progress 100 marks a fully loaded page; callbacks of 30, 100, 100 send one
                // event, because the flag is set before reporting. The label follows mediaType: 1
                // gives the wallpaper label, 2 the ringtone label, anything else the other label.
                if (!exposureReported && progress >= 100) {
                    exposureReported = true;
                    EventReporter.reportEvent("mz_report_media_web_page_exposure", new HashMap<String, String>() {{
                        put("type", mediaType == TYPE_WALLPAPER ? "壁纸" : (mediaType == TYPE_RING ? "铃声" : "其他"));
                    }});
                }
            }

            @Override
            public void onError(int errorCode, String description) {

            }

            @Override
            public void onConsoleMessage2(ConsoleMessage consoleMessage) {

            }

            @Override
            public void onTitleReceived(String title) {
            }

            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {

            }

        };
        setWebViewListener(webViewListener);
        super.initView();
        // onNewIntent repeats this step for intents that reach an existing instance.
        loadUrl(getIntent());
    }

    /**
     * A null intent leaves mediaType unchanged; an intent with type 0 sets mediaType to 0 without
     * removing a handler installed earlier.
     */
    private void loadUrl(Intent intent) {
        if (intent != null) {
            mediaType = intent.getIntExtra(EXTRA_KEY_TYPE, 0);

            if (mediaType == TYPE_WALLPAPER || mediaType == TYPE_RING) {
                setDownloadListener(mediaType);
            }
        }
    }

    private void setDownloadListener(int type) {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Storage is checked before anything is saved; without it the runtime request
                // runs, and a denial ends with a toast and no download.
                boolean isGranted = PermissionUtils.isGranted(new String[]{"STORAGE"});
                AntiLog.debug(TAG, "onDownloadStart url = " + url + ", mimetype = " + mimetype + ", contentLength = " + contentLength + ",isGranted = " + isGranted);
                if (!isGranted) {
                    PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onDenied() {
                            AntiLog.debug(TAG, "获取存储权限失败");
                            ToastUtil.showShortToast("请先授予存储权限");
                        }

                        @Override
                        public void onGranted() {
                            AntiLog.debug(TAG, "获取存储权限成功");
                            // URLs are routed by path segment: /img/ means a wallpaper, /audio/ a
                            // ringtone, and anything else is handed to LinkOpener with the
                            // application context. A URL holding both segments goes to the
                            // wallpaper branch because /img/ is tested first.
                            if (url.contains("/img/")) {
                                downloadWallpaperOf(MediaWebViewActivity.this, url);
                            } else if (url.contains("/audio/")) {
                                downloadRingOf(MediaWebViewActivity.this, url);
                            } else {
                                LinkOpener.open(InitApp.getAppContext(), url, true, false);
                            }
                        }
                    }).request();
                } else {
                    // Same routing as the grant callback, used when storage is already granted.
                    if (url.contains("/img/")) {
                        downloadWallpaperOf(MediaWebViewActivity.this, url);
                    } else if (url.contains("/audio/")) {
                        downloadRingOf(MediaWebViewActivity.this, url);
                    } else {
                        LinkOpener.open(InitApp.getAppContext(), url, true, false);
                    }
                }
            }
        });
    }

    /**
     * Saves the image into the public Pictures directory under a wallpaper_ prefix, then applies
     * it or only reports success. An empty URL is ignored, and exceptions while setting up the
     * download are only logged.
     */
    private void downloadWallpaper(final String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                final String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                // If guessFileName yields nothing, the URL's hash code plus .jpeg is used; a hash
                // of 12345 gives 12345.jpeg, saved as wallpaper_12345.jpeg.
                String str = URLUtil.guessFileName(url, null, null);
                String fileName = TextUtils.isEmpty(str) ? (url.hashCode() + ".jpeg") : str;
                AntiLog.debug(TAG, "onDownloadStart downloadPath = " + downloadPath + ", fileName = " + fileName);
                final String wallpaperName = "wallpaper_" + fileName;
                PRDownloader.download(url, downloadPath, wallpaperName).build().setOnStartOrResumeListener((OnStartOrResumeListener) () -> {
                    // The same type=setWallpaper marker picks this start toast and, on completion,
                    // whether the file is applied.
                    if (url.contains("type=setWallpaper")) {
                        ToastUtil.showShortToast("开始设置壁纸");
                    } else {
                        ToastUtil.showShortToast("开始下载壁纸");
                    }
                }).setOnPauseListener((OnPauseListener) () -> {
                }).setOnCancelListener((com.downloader.OnCancelListener) () -> {
                }).setOnProgressListener((Progress progress) -> {
                }).start(new OnDownloadListener() {

                    @Override
                    public void onDownloadComplete() {
                        // Failures while building or sending the scan broadcast are swallowed so
                        // they never stop the wallpaper step below.
                        try {   // 发送广播，更新媒体库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    FileUtils.getUri(new File(downloadPath + File.separator + wallpaperName)));  // 指定文件的绝对路径
                            sendBroadcast(intent);
                        } catch (Exception e) {

                        }
                        if (url.contains("type=setWallpaper")) {
                            // The path is rebuilt from the same directory and name given to
                            // PRDownloader, so it points at the finished file.
                            applyWallpaper(MediaWebViewActivity.this, (downloadPath + "/" + wallpaperName));
                        } else {
                            ToastUtil.showShortToast("壁纸下载成功");
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        ToastUtil.showShortToast("壁纸下载失败");
                    }
                });
            } catch (Exception e) {
                AntiLog.debug(TAG, "downloadWallpaper Exception = " + e);
            }
        }
    }

    /**
     * 设置壁纸
     */
    private void setWallpaper(String path) {
        // If decoding returns null, nothing is set and no toast appears. Only IOException is
        // caught here; other exceptions reach the caller, which is the download completion
        // callback.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                WallpaperManager instance = WallpaperManager.getInstance(this);
                instance.setBitmap(bitmap);
                ToastUtil.showShortToast("壁纸设置成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the audio file and then sets it as call ringtone or alarm sound, or only reports
     * success; an empty URL is ignored.
     */
    private void downloadRing(final String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String directory = Environment.DIRECTORY_RINGTONES;
                // The type=setAlarm marker moves the file into the public Alarms directory instead
                // of Ringtones.
                if (url.contains("type=setAlarm")) {
                    directory = Environment.DIRECTORY_ALARMS;
                }

                final String downloadPath = Environment.getExternalStoragePublicDirectory(directory).getAbsolutePath();
                String str = URLUtil.guessFileName(url, null, null);
                // Falls back to the URL hash plus .mp3; otherwise every .mp3.1 in the guessed name
                // becomes .mp3, so song.mp3.1 is saved as song.mp3. Unlike wallpapers, no prefix
                // is added.
                String fileName = TextUtils.isEmpty(str) ? (url.hashCode() + ".mp3") : str.replace(".mp3.1", ".mp3");
                AntiLog.debug(TAG, "onDownloadStart downloadPath = " + downloadPath + ", fileName = " + fileName);
                final String name = fileName;
                PRDownloader.download(url, downloadPath, fileName).build().setOnStartOrResumeListener((OnStartOrResumeListener) () -> {
                    // Both setRing and setAlarm markers show the same start toast; which sound is
                    // set is decided on completion.
                    if (url.contains("type=setRing") || url.contains("type=setAlarm")) {
                        ToastUtil.showShortToast("开始设置铃声");
                    } else {
                        ToastUtil.showShortToast("开始下载铃声");
                    }
                }).setOnPauseListener((OnPauseListener) () -> {
                }).setOnCancelListener((com.downloader.OnCancelListener) () -> {
                }).setOnProgressListener((Progress progress) -> {
                }).start(new OnDownloadListener() {

                    @Override
                    public void onDownloadComplete() {
                        try {   // 发送广播，更新媒体库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    FileUtils.getUri(new File(downloadPath + File.separator + name)));  // 指定文件的绝对路径
                            sendBroadcast(intent);
                        } catch (Exception e) {

                        }

                        // setRing is tested before setAlarm, so a URL with both markers sets the
                        // call ringtone even though the file was saved under Alarms.
                        if (url.contains("type=setRing")) {
                            setRingIfNeed((downloadPath + "/" + name), name, RingtoneManager.TYPE_RINGTONE);
                        } else if (url.contains("type=setAlarm")) {
                            setRingIfNeed((downloadPath + "/" + name), name, RingtoneManager.TYPE_ALARM);
                        } else {
                            ToastUtil.showShortToast("铃声下载成功");
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        ToastUtil.showShortToast("铃声下载失败");
                    }
                });
            } catch (Exception e) {
                AntiLog.debug(TAG, "downloadRing Exception = " + e);
            }
        }
    }

    /**
     * 判断用户是否开启安装权限，未开启时弹窗提示
     */
    private void showInstallPermissionDialog() {
        // Returns at once after the settings page has been opened in this instance.
        if (installSettingsOpenedTime != 0) {
            return;
        }
        // The dialog is built once, only from API 26 where canRequestPackageInstalls exists, and
        // only if the app may not yet request package installs.
        if (permissionDialog == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            AntiLog.error(TAG, "haveInstallPermission = " + haveInstallPermission);
            if (!haveInstallPermission) {
                permissionDialog = new CustomDialog(this, R.layout.custon_dialog_layout3);
                permissionDialog.setTitle("温馨提示");
                permissionDialog.setSubTitle("感谢您对我们产品的支持与信任！");
                permissionDialog.setContent("为了加强产品的稳定性和更佳的个性化服务，我们可能会申请安装和手机的存储相关权限。\n\n我们非常重视您的隐私保护和个人信息保护，我们将严格按照国家法律法规要求为您的信息安全保驾护航。");
                permissionDialog.setCancelText("不同意，退出");
                permissionDialog.setConfirmText("同意");
                // Declining dismisses the dialog and reports the choice; the activity is not
                // finished here.
                permissionDialog.setCancelListener((View.OnClickListener) v -> {
                    permissionDialog.dismiss();
                    EventReporter.reportUserGroupEvent("mz_report_permission_notification_tips_disagree");
                });
                // Agreeing opens the system screen for installing unknown apps and reports the
                // choice.
                permissionDialog.setConfirmListener(v -> {
                    permissionDialog.dismiss();
                    openInstallPermissionSettings();
                    EventReporter.reportUserGroupEvent("mz_report_permission_notification_tips_agree");
                });
                permissionDialog.show();
                EventReporter.reportUserGroupEvent("mz_report_permission_notification_tips_exposure");
            }
        }
    }

    private void openInstallPermissionSettings() {
        // The package: URI targets this app's own entry. The timestamp is stored only after
        // startActivityForResult succeeds, so a failed launch leaves the dialog free to appear
        // again.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        try {
            startActivityForResult(intent, storageRequestCode);
            installSettingsOpenedTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     * True only when Build.BRAND, lowercased, equals one specific brand string; setRingIfNeed uses
     * it to choose a fallback security screen.
     */
    private boolean setupLockScreenFlags() {
        String gotBrand = android.os.Build.BRAND;
        if (gotBrand != null && gotBrand.toLowerCase().equals("meizu")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AntiLog.error(TAG, "resultCode = " + resultCode + ", requestCode = " + requestCode);
        // The saved sound request is replayed below API 23, or from API 23 only if writing system
        // settings is now allowed; the result code is not consulted.
        if (requestCode == ringRequestCode) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(InitApp.getAppContext()))) {
                setRing(ringPath, ringName, ringType);
            } else {
                ToastUtil.showShortToast("修改铃声需开启\u2018修改系统设置\u2019权限");
            }
        } else if (requestCode == storageRequestCode) {
            // After the install-sources screen, storage is requested if still missing; granting
            // here only logs and does not start a download.
            boolean isGranted = PermissionUtils.isGranted(new String[]{"STORAGE"});
            AntiLog.debug(TAG, "onActivityResult STORAGE isGranted = " + isGranted);
            if (!isGranted) {
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onDenied() {
                        AntiLog.debug(TAG, "获取存储权限失败");
                        ToastUtil.showShortToast("请先授予存储权限");
                    }

                    @Override
                    public void onGranted() {
                        AntiLog.debug(TAG, "获取存储权限成功");
                    }
                }).request();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and cleared on destroy so its window does not outlive the
        // activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the media type and download handler from the new intent.
        loadUrl(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause within 400 ms of opening the settings page is taken as that jump; opened at 1000
        // ms and paused at 1250 ms gives 250 < 400. While the timestamp is 0 the difference is the
        // full current time, so no tips appear.
        if (Math.abs(System.currentTimeMillis() - installSettingsOpenedTime) < 400) {
            // 刚跳转到安装权限设置页时，弹出权限引导提示页
            Intent intent = new Intent(getApplicationContext(), InstallPermissionTipsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Ringtone pages reload on every pause, including when the write-settings screen opens.
        if (mediaType == MediaWebViewActivity.TYPE_RING) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registers the file in the media store and makes it the default sound for the given
     * RingtoneManager type. Any row with the same _data path is deleted first so a repeated
     * download is inserted fresh; a failed delete is only logged and the insert still runs.
     */
    public void setRing(String path, String title, int flag) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            // Guessed from the file name's extension and may be null when the extension is
            // unknown.
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
            values.put(MediaStore.MediaColumns.TITLE, title);
            // The row is flagged as ringtone, notification and alarm whatever flag is requested,
            // and not as music.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri sdUri = MediaStore.Audio.Media.getContentUriForPath(path);
            try {
                getContentResolver().delete(sdUri, "_data=?", new String[]{path});
            } catch (Exception e) {
                AntiLog.error(TAG, "setRing delete Exception = " + e);
            }
            Uri newUri = getContentResolver().insert(sdUri, values);
            // insert can return null, and that null is passed here too; the direct Settings writes
            // below are then skipped.
            RingtoneManager.setActualDefaultRingtoneUri(this, flag, newUri);
            if (RingtoneManager.TYPE_ALARM == flag) {
                ToastUtil.showShortToast("设置闹钟铃声成功！");
            } else if (RingtoneManager.TYPE_RINGTONE == flag) {
                try {
                    if (newUri != null) {
                        // For the call ringtone the RINGTONE setting is also written directly; a
                        // failure here is logged without stopping the success toast.
                        Settings.System.putString(getContentResolver(), Settings.System.RINGTONE, newUri.toString());
                    }
                } catch (Exception e) {
                    AntiLog.error(TAG, "setRing Settings Exception = " + e);
                }

                // A second key, ringtone_sim2, is written only when Build.BRAND matches one brand,
                // ignoring case.
                if (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("vivo")) {
                    try {
                        if (newUri != null) {
                            Settings.System.putString(getContentResolver(), "ringtone_sim2", newUri.toString());
                        }
                    } catch (Exception e) {
                        AntiLog.error(TAG, "setRing Settings2 Exception = " + e);
                    }
                }
                ToastUtil.showShortToast("设置来电铃声成功！");
            } else {
                ToastUtil.showShortToast("设置通知铃声成功！");
            }
        } catch (Exception e) {
            // Failures from the insert or the default-URI call end here with a failure toast.
            AntiLog.error(TAG, "setRing Exception = " + e);
            ToastUtil.showShortToast("铃声设置失败");
        }
    }

    /**
     * From API 23 writing system settings needs a user grant; when missing, the request is stored
     * in fields and the write-settings screen opens, and onActivityResult finishes it. With the
     * grant, or below API 23, the sound is set at once.
     */
    public void setRingIfNeed(String path, String title, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(InitApp.getAppContext())) {
                try {
                    ringPath = path;
                    ringName = title;
                    ringType = flag;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + InitApp.getAppContext().getPackageName()));
                    ToastUtil.showLongToast("修改铃声需开启\u2018修改系统设置\u2019权限");
                    startActivityForResult(intent, ringRequestCode);
                } catch (Exception e) {
                    AntiLog.error(TAG, "setRingIfNeed Exception = " + e);
                    // If the standard screen cannot be opened, a vendor security screen is tried
                    // with the same request code, but only on the brand matched by
                    // setupLockScreenFlags.
                    if (setupLockScreenFlags()) {
                        try {
                            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("packageName", InitApp.getAppContext().getPackageName());
                            startActivityForResult(intent, ringRequestCode);
                        } catch (Exception e2) {
                            AntiLog.error(TAG, "setRingIfNeed Exception = " + e2);
                        }
                    }
                }
            } else {
                setRing(path, title, flag);
            }
        } else {
            setRing(path, title, flag);
        }
    }

    /**
     * Static entry points that forward to the private instance methods of the given activity.
     */
    public static void downloadRingOf(MediaWebViewActivity context, String url) {
        context.downloadRing(url);
    }

    public static void downloadWallpaperOf(MediaWebViewActivity context, String url) {
        context.downloadWallpaper(url);
    }

    public static void applyWallpaper(MediaWebViewActivity context, String downloadFilePath) {
        context.setWallpaper(downloadFilePath);
    }

    /**
     * Stores the flag on the given activity and returns the same value.
     */
    public static boolean setExposureReported(MediaWebViewActivity context, boolean value) {
        context.exposureReported = value;
        return value;
    }

    public static int getMediaType(MediaWebViewActivity context) {
        return context.mediaType;
    }

    public static boolean isExposureReported(MediaWebViewActivity context) {
        return context.exposureReported;
    }

}
