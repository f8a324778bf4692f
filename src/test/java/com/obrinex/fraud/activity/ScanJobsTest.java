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
import com.obrinex.fraud.adapter.view.ClearFinishTopCard;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.service.ScanFileService;
import com.obrinex.fraud.view.DeskCheckAdCard;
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
import java.util.Random;

import io.reactivex.android.plugins.RxAndroidPlugins;

import app.ad.promo.CoolingResultAdManager;
import app.ad.promo.DesktopAdManager;
import app.ad.promo.MemoryResultAdManager;
import app.ad.promo.ScanRecordManager;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;

/**
 * The scan jobs, each started the way its callers start it and run through its animations
 * to the result page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private int reportsBefore;

    @Before
    public void setUp() {
        AdCacheManager.getInstance().adCache.clear();
        // result-page ad loaders of earlier tests, maybe still waiting for an answer
        CoolingResultAdManager.instance = null;
        CoolingResultAdManager.requesting = false;
        MemoryResultAdManager.instance = null;
        MemoryResultAdManager.requesting = false;
        reportsBefore = MobclickAgent.getRecorded().size();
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

    /** The analytics reports this test has sent so far. */
    private String reports() {
        List<String> recorded = MobclickAgent.getRecorded();
        return recorded.subList(reportsBefore, recorded.size()).toString();
    }

    /** Closes the full-screen ad page a scan opened, which opens the scan's result page. */
    private CommonFinishActivity resultPage(Intent adPage) {
        launch(CommonFinishAdActivity.class, adPage).finish();
        return launch(CommonFinishActivity.class, started(CommonFinishActivity.class));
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

    // The installed-app scan lists the apps through base.fraud.app AppScanPresenter,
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

    // The power scan asks DesktopAdManager for the full-screen ad, which is cached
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

    /** Runs the junk clean of one source type from its idle state on ScanFileService to its result page. */
    private CommonFinishActivity junkCleanResult(int type) {
        ArrayList<Integer> types = new ArrayList<>();
        types.add(type);
        return junkCleanResult(() -> CleaningRubbishActivity.getInstance(app(), 0, 0L, types));
    }

    /** Runs the junk clean that starter starts, with ScanFileService bound, to its result page. */
    private CommonFinishActivity junkCleanResult(Runnable starter) {
        ScanFileService service = Robolectric.buildService(ScanFileService.class).create().get();
        Intent bind = new Intent(app(), ScanFileService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), ScanFileService.class), service.onBind(bind));
        starter.run();
        CleaningRubbishActivity activity = launch(CleaningRubbishActivity.class, started(CleaningRubbishActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 10000);
        assertEquals("_clear_garbage", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertEquals(View.GONE, activity.findViewById(R.id.clean_finish_view).getVisibility());
        return resultPage(result);
    }

    // The junk clean finds and deletes the junk; the result page shows the MB cleaned, and its
    // show and back-button reports go out.
    @Test
    public void junkCleanDeletesTheJunkAndShowsItOnTheGarbageResult() throws IOException {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[3 * 1048576]);
        CommonFinishActivity page = junkCleanResult(103);

        assertFalse(apk.exists());
        assertEquals("成功清理3M垃圾", page.titleText.getText().toString());
        page.backView.performClick();
        assertTrue(reports(), reports().contains("event report_rubbish_scan_result_show {"));
        assertTrue(reports(), reports().contains("event report_rubbish_scan_result_click_back_button {"));
    }

    // A junk clean that finds nothing (no .apk for type 103) still ends on its result page.
    @Test
    public void junkCleanThatFindsNothingStillEndsOnTheGarbageResult() {
        assertEquals("成功清理0M垃圾", junkCleanResult(103).titleText.getText().toString());
    }

    // The starter that takes one source type runs the same clean.
    @Test
    public void junkCleanFromTheSingleTypeStarterEndsOnTheGarbageResult() {
        assertEquals("成功清理0M垃圾", junkCleanResult(() -> CleaningRubbishActivity.getInstance(app(), 103)).titleText.getText().toString());
    }

    // The memory speed-up hosts NetworkCheckFragment, has MemoryResultAdManager cache the
    // result page's ad and opens "memory_speed" with n in [5, 15); the result page shows n.
    @Test
    public void memorySpeedUpShowsItsFigureOnTheMemoryResult() {
        launch(CommonScanActivity.class, CommonScanActivity.getIntent(app()));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("memory_speed", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        String n = result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA);
        assertTrue(Integer.parseInt(n) >= CommonScanActivity.MIN_NUM && Integer.parseInt(n) < CommonScanActivity.MAX_NUM);
        assertTrue(reports(), reports().contains("event report_memory_result_single_ad_request_end {"));
        CommonFinishActivity page = resultPage(result);
        assertEquals("手机加速" + n + "%", page.titleText.getText().toString());
        assertTrue(page.cardContainer.getChildAt(0) instanceof DeskCheckAdCard);
        assertTrue(reports(), reports().contains("event report_memory_scan_result_show {"));
    }

    private static void sendBatteryTemperature(int tenths) {
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    // Above 30 °C the phone is cooled by 1.0-5.8 °C; the result page shows the drop and the ad
    // CoolingResultAdManager cached for it during the scan.
    @Test
    public void coolingAbove30DegreesCoolsAndShowsTheDropOnTheResult() {
        CoolingActivity activity = launch(CoolingActivity.class, CoolingActivity.getIntent(app()));
        sendBatteryTemperature(350);
        assertEquals(View.GONE, activity.cleanFinishView.getVisibility());

        Intent result = awaitStarted(CommonFinishAdActivity.class, 8000);
        assertEquals("_temperature_cooling", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        String drop = result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA);
        assertTrue(Float.parseFloat(drop) >= 1.0f && Float.parseFloat(drop) <= 5.8f);
        assertEquals("已降温-" + drop + "°C", activity.mDescriptionTv.getText().toString());
        assertTrue(reports(), reports().contains("event report_cooling_result_single_ad_request_end {"));
        CommonFinishActivity page = resultPage(result);
        assertEquals("成功降温" + drop + "℃", page.titleText.getText().toString());
        assertTrue(page.cardContainer.getChildAt(0) instanceof DeskCheckAdCard);
        assertTrue(reports(), reports().contains("event report_cooling_scan_result_show {"));
    }

    // At 30 °C or below the phone is "normal", and so is its result page; the title arrow
    // reports as the back button.
    @Test
    public void coolingAt30DegreesOrBelowShowsNormalTemperatureOnTheResult() {
        CoolingActivity activity = launch(CoolingActivity.class, CoolingActivity.getIntent(app()));
        sendBatteryTemperature(300);
        activity.findViewById(R.id.back).performClick();
        assertTrue(reports(), reports().contains("event report_cooling_scanner_click_back_button {"));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 8000);
        assertEquals("0", result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA));
        assertEquals("手机温度正常", activity.mDescriptionTv.getText().toString());
        assertEquals("手机温度正常", resultPage(result).titleText.getText().toString());
    }

    // The virus scan walks the user apps and opens "_virus_clean" with a count in [1, 6); the
    // result page shows it, and Home reports with the page's params.
    @Test
    public void virusScanShowsTheVirusesHandledOnTheResult() {
        installApp("com.example.notes", "Notes");
        CleanVirusActivity.start(app());
        CleanVirusActivity activity = launch(CleanVirusActivity.class, started(CleanVirusActivity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 15000);
        assertEquals("_virus_clean", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        String count = result.getStringExtra(CommonFinishAdActivity.EXTRA_DATA);
        assertTrue(Integer.parseInt(count) >= 1 && Integer.parseInt(count) < 6);
        assertEquals("com.example.notes", activity.installedApps.get(0).getPackageName());
        CommonFinishActivity page = resultPage(result);
        assertEquals("已成功清除" + count + "个病毒", page.titleText.getText().toString());

        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reports(), reports().contains("event report_virus_scan_result_show {"));
        assertTrue(reports(), reports().contains("event report_virus_scan_result_click_home {"));
        assertTrue(reports(), reports().matches(".*event report_single_ad_exposure_fail \\{[^}]*from=_virus_clean.*"));
    }

    // From the debug menu the network test runs all 7 steps through
    // InternetSpeedPresenter, keeps its score and opens "_network_speed". Run again within the reset
    // time it opens SecurityScanOverActivity(5) instead of scanning, and the end page shows the score.
    @Test
    public void networkTestRunsItsStepsThenScanOverShowsItsScoreWithinResetTime() {
        MainActivity menu = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        HomeAndDebugMenuTest.clickItem(menu, "网络加速");
        NetworkScan2Activity activity = launch(NetworkScan2Activity.class, started(NetworkScan2Activity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("_network_speed", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
        assertTrue(activity.scanFinished);
        assertEquals(7, activity.currentIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_finish).getVisibility());
        int score = ScanRecordManager.getInstance().getSecurityRecord(102).getValue();
        assertTrue("score " + score, score >= 30 && score < 99);

        HomeAndDebugMenuTest.clickItem(menu, "网络加速");
        launch(NetworkScan2Activity.class, started(NetworkScan2Activity.class));
        Intent over = started(SecurityScanOverActivity.class);
        assertEquals(5, over.getIntExtra(SecurityScanOverActivity.EXTRA_KEY_SCAN_TYPE, 0));
        assertEquals("scanned once", 1, reports().split("event report_network_scan_scanning \\{", -1).length - 1);
        launch(SecurityScanOverActivity.class, over).onBackPressed();
        launch(CommonFinishAdActivity.class, started(CommonFinishAdActivity.class)).finish();
        SecurityClearFinishActivity clear = launch(SecurityClearFinishActivity.class, started(SecurityClearFinishActivity.class));
        ClearFinishTopCard top = (ClearFinishTopCard) clear.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("超过" + score + "%的网络在线用户", top.subtitleView.getText().toString());
    }

    // The starter that takes only a context runs the network test.
    @Test
    public void networkTestFromThePlainStarterRunsToItsResult() {
        NetworkScan2Activity.start(launch(MainActivity.class, new Intent(app(), MainActivity.class)));
        launch(NetworkScan2Activity.class, started(NetworkScan2Activity.class));

        Intent result = awaitStarted(CommonFinishAdActivity.class, 5000);
        assertEquals("_network_speed", result.getStringExtra(CommonFinishAdActivity.EXTRA_TYPE));
    }

    // Offline, the network test only toasts and closes.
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

    // The app check lists the apps through app.fraud.main AppScanPresenter, marks an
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

    // 反诈扫描 on the home screen runs the system scan: its rows step through, the back
    // key only toasts, with no risk found both lines say so, and it ends on the "_security" result. Run again
    // within the reset time it shows SecurityScanOverActivity(1), whose end (back) goes through the
    // full-screen ad (cached by the first ad page for the next) to SecurityClearFinishActivity(1).
    @Test
    public void antiFraudScanFromHomeRunsSystemScanThenScanOverWithinResetTime() {
        int reported = MobclickAgent.getRecorded().size();
        MiniLauncherActivity home = launch(MiniLauncherActivity.class, new Intent(app(), MiniLauncherActivity.class));
        home.findViewById(R.id.ll_btn2).performClick();
        CommonScanActivity scan = launch(CommonScanActivity.class, started(CommonScanActivity.class));
        scan.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0; // every row checked without a risk
            }
        };
        assertEquals("反诈扫描", ((TextView) scan.findViewById(R.id.app_title)).getText().toString());
        scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在扫描，请等待...", TestSupport.latestToast());

        Intent adPage = awaitStarted(CommonFinishAdActivity.class, 5000);
        for (Object card : scan.cards) {
            assertEquals(2, ((CardSecurityScanBean) card).curState);
        }
        assertEquals(6, scan.cards.size());
        assertEquals("未发现风险", scan.stateText.getText().toString());
        assertEquals("检测完毕，无诈骗风险", scan.finishText.getText().toString());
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
