package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.app.AppScanActivity;
import com.obrinex.fraud.activity.cooling.CoolingActivity;
import com.obrinex.fraud.activity.internet.NetworkScan2Activity;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.activity.rubbish.CleaningRubbishActivity;
import com.obrinex.fraud.activity.security.CommonFinishActivity;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.activity.security.SecurityClearFinishActivity;
import com.obrinex.fraud.activity.security.SecurityScanOverActivity;
import com.obrinex.fraud.activity.virus.CleanVirusActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.service.ScanFileService;
import com.umeng.analytics.MobclickAgent;
import com.yoyo.ad.main.YoYoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;

import app.ad.promo.DesktopAdManager;
import app.ad.promo.ScanRecordManager;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;

/**
 * The scan jobs J7-J14, each started the way its callers start it and run through its animations
 * to the result page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        AdCacheManager.getInstance().adCache.clear();
        TestSupport.useLooperClockForRx();
        TestSupport.loadConfig();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the page itself
            }
        }
        ScanRecordManager.instance = null;
        RxAndroidPlugins.reset();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** Takes the intent the code just started, checking its target. */
    private static Intent started(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs the main looper forward in 100 ms steps (with a short real pause for worker threads)
     * until the code starts an activity of cls; other starts on the way are skipped.
     */
    private static Intent awaitStarted(Class<?> cls, long maxLooperMs) {
        for (long t = 0; t <= maxLooperMs; t += 100) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail(cls.getSimpleName() + " not started within " + maxLooperMs + " ms");
        return null;
    }

    private static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static AdConfigBean fullAdConfig(String type) {
        return ConfigManager.getInstance().getAdConfig(3, DesktopAdManager.getAdType(2, type));
    }

    // J7 (a) + issue 9: the installed-app scan lists the apps through base.fraud.app AppScanPresenter,
    // preloads the result page's full-screen ad and opens it; an empty title takes the default text.
    @Test
    public void powerDrainCleanScansInstalledAppsAndOpensClearAppResult() {
        installApp("com.example.notes", "Notes");
        AppScannerActivity.startActivity(app(), 2, "", "");
        AppScannerActivity activity = launch(AppScannerActivity.class, started(AppScannerActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("Notes", activity.appAdapter.items.get(0).getAppName());
        assertEquals("已清理2个后台耗电进程", activity.completeText.getText().toString());
        assertEquals("_clear_app", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertEquals("2", result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertNotNull(AdCacheManager.getInstance().getAds(fullAdConfig("_clear_app")));
        assertTrue(activity.isFinishing());
    }

    // J7 (b) + issue 8: the power scan asks DesktopAdManager for the full-screen ad, which is cached
    // and then taken by the result page it opens.
    @Test
    public void powerScanOpensClearAppResultThatTakesTheCachedAd() {
        PowerScanActivity.startActivity(app(), 2);
        launch(PowerScanActivity.class, started(PowerScanActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 16000);
        assertEquals("_clear_app", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertEquals("2", result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        List<YoYoAd> cached = AdCacheManager.getInstance().getAds(fullAdConfig("_clear_app"));
        CommonFinishAdActivity page = launch(CommonFinishAdActivity.class, result);
        // taken out of the cache and shown; the page then asks for the next one
        assertNotSame(cached, AdCacheManager.getInstance().getAds(fullAdConfig("_clear_app")));
        TextView shown = page.contentContainer.findViewById(R.id.text);
        assertEquals(cached.get(0).getDescription(), shown.getText().toString());
    }

    // J8: the junk clean binds ScanFileService, which finds and deletes the junk; then the result page.
    @Test
    public void junkCleanDeletesTheJunkAndOpensGarbageResult() throws IOException {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[4096]);
        ScanFileService service = Robolectric.buildService(ScanFileService.class).create().get();
        Intent bind = new Intent(app(), ScanFileService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), ScanFileService.class), service.onBind(bind));
        ArrayList<Integer> types = new ArrayList<>();
        types.add(8);
        CleaningRubbishActivity.getInstance(app(), 2, 0L, types);
        launch(CleaningRubbishActivity.class, started(CleaningRubbishActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 10000);
        assertEquals("_clear_garbage", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertFalse(apk.exists());
        // all that was found is cleaned (files that grew in between, such as Glide's cache, can take it below 0)
        assertTrue(service.binder.getScanSize(types) <= 0);
    }

    // J9: the memory speed-up hosts NetworkCheckFragment and opens "memory_speed" with n in [5, 15).
    @Test
    public void memorySpeedUpOpensMemoryResult() {
        launch(CommonScanActivity.class, CommonScanActivity.getIntent(app()));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("memory_speed", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        int n = Integer.parseInt(result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertTrue(n >= CommonScanActivity.MIN_NUM && n < CommonScanActivity.MAX_NUM);
    }

    private static void sendBatteryTemperature(int tenths) {
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    // J10: above 30 °C the phone is cooled by 1.0-5.8 °C and the result page gets the drop.
    @Test
    public void coolingAbove30DegreesCoolsAndOpensResult() {
        CoolingActivity activity = launch(CoolingActivity.class, CoolingActivity.getIntent(app()));
        sendBatteryTemperature(350);

        Intent result = awaitStarted(CommonFinishAdActivity.class, 8000);
        assertEquals("_temperature_cooling", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        float drop = Float.parseFloat(result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertTrue(drop >= 1.0f && drop <= 5.8f);
        assertEquals("已降温-" + result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA) + "°C", activity.mDescriptionTv.getText().toString());
    }

    // J10: at 30 °C or below the phone is "normal" and the result page gets 0.
    @Test
    public void coolingAt30DegreesOrBelowReportsNormalTemperature() {
        CoolingActivity activity = launch(CoolingActivity.class, CoolingActivity.getIntent(app()));
        sendBatteryTemperature(300);

        Intent result = awaitStarted(CommonFinishAdActivity.class, 8000);
        assertEquals("0", result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertEquals("手机温度正常", activity.mDescriptionTv.getText().toString());
    }

    // J11: the virus scan walks the user apps and opens "_virus_clean" with a count in [1, 6).
    @Test
    public void virusScanOpensVirusResult() {
        installApp("com.example.notes", "Notes");
        CleanVirusActivity.start(app());
        CleanVirusActivity activity = launch(CleanVirusActivity.class, started(CleanVirusActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 15000);
        assertEquals("_virus_clean", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        int count = Integer.parseInt(result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertTrue(count >= 1 && count < 6);
        assertEquals("com.example.notes", activity.installedApps.get(0).getPackageName());
    }

    // J12 + issue 9: the network test runs all 7 steps through InternetSpeedPresenter, records the
    // scan and opens "_network_speed".
    @Test
    public void networkTestRunsItsStepsAndOpensNetworkResult() {
        NetworkScan2Activity activity = launch(NetworkScan2Activity.class, NetworkScan2Activity.getIntent(app()));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("_network_speed", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertTrue(activity.scanFinished);
        assertEquals(7, activity.currentIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_finish).getVisibility());
        assertTrue(ScanRecordManager.getInstance().scanRecords.containsKey(102));
    }

    // J12: offline, the network test only toasts and closes.
    @Test
    public void networkTestOfflineToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkScan2Activity activity = launch(NetworkScan2Activity.class, NetworkScan2Activity.getIntent(app()));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(app().getString(R.string.no_network), TestSupport.latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // J13 + issue 9: the app check lists the apps through app.fraud.main AppScanPresenter, marks an
    // app on the server's blacklist as a risk and opens "_app_check".
    @Test
    public void appCheckMarksBlacklistedAppAndOpensAppCheckResult() {
        installApp("com.example.fakeloan", "Loan");
        installApp("com.example.notes", "Notes");
        AppScanActivity.start(app());
        AppScanActivity activity = launch(AppScanActivity.class, started(AppScanActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("_app_check", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertEquals(2, activity.cards.size());
        for (Object card : activity.cards) {
            CardAppScanBean row = (CardAppScanBean) card;
            assertEquals(row.getPackageName(), row.getPackageName().equals("com.example.fakeloan") ? 3 : 2, row.getCurState());
        }
    }

    // J14 (issue 17): 反诈扫描 on the home screen runs the system scan: its rows step through, the back
    // key only toasts, the risks found are cleared and it ends on the "_security" result. Run again
    // within the reset time it shows SecurityScanOverActivity(1), whose end (back) goes through the
    // full-screen ad (cached by the first ad page for the next) to SecurityClearFinishActivity(1).
    @Test
    public void antiFraudScanFromHomeRunsSystemScanThenScanOverWithinResetTime() {
        int reported = MobclickAgent.getRecorded().size();
        MiniLauncherActivity home = launch(MiniLauncherActivity.class, new Intent(app(), MiniLauncherActivity.class));
        home.findViewById(R.id.ll_btn2).performClick();
        CommonScanActivity scan = launch(CommonScanActivity.class, started(CommonScanActivity.class));
        assertEquals("反诈扫描", ((TextView) scan.findViewById(R.id.app_title)).getText().toString());
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在扫描，请等待...", TestSupport.latestToast());

        Intent adPage = awaitStarted(CommonFinishAdActivity.class, 5000);
        int cleared = 0;
        for (Object card : scan.cards) {
            int state = ((CardSecurityScanBean) card).curState;
            assertTrue("checked, or a risk handled: " + state, state == 2 || state == 4);
            cleared += state == 4 ? 1 : 0;
        }
        assertEquals(6, scan.cards.size());
        assertEquals(cleared > 0 ? "已清除" + cleared + "个诈骗风险" : "检测完毕，无诈骗风险", scan.finishText.getText().toString());
        String reports = MobclickAgent.getRecorded().subList(reported, MobclickAgent.getRecorded().size()).toString();
        assertTrue(reports, reports.contains("event report_system_scan_scanning {") && reports.contains("event report_system_scan_complete {")
                && reports.contains("event report_system_scanner_click_back {"));
        assertEquals("_security", adPage.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        launch(CommonFinishAdActivity.class, adPage).finish();
        CommonFinishActivity result = launch(CommonFinishActivity.class, started(CommonFinishActivity.class));
        assertEquals("检测完成", result.titleText.getText().toString());

        home.findViewById(R.id.ll_btn2).performClick();
        launch(CommonScanActivity.class, started(CommonScanActivity.class));
        Intent over = started(SecurityScanOverActivity.class);
        assertEquals(1, over.getIntExtra(SecurityScanOverActivity.EXTRA_KEY_SCAN_TYPE, 0));
        SecurityScanOverActivity overPage = launch(SecurityScanOverActivity.class, over);
        overPage.onBackPressed();
        launch(CommonFinishAdActivity.class, started(CommonFinishAdActivity.class)).finish();
        SecurityClearFinishActivity clear = launch(SecurityClearFinishActivity.class, started(SecurityClearFinishActivity.class));
        assertEquals("检测完成", clear.titleView.getText().toString());
    }
}
