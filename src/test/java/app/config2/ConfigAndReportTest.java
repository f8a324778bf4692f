package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.AdConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import localserver.ConfigServer;

/**
 * InitApp's start reports and config refresh, and ConfigManager with the config-server stand-in,
 * reports reaching it decrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndReportTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static long lastRequestConfigTime() {
        return (long) SpStorage.getSharedValue(context(), "lastRequestConfigTime", 0L, "common");
    }

    private static Map<String, String> report(String type) {
        for (Map<String, String> report : ConfigServer.getReports()) {
            if (type.equals(report.get("type"))) {
                return report;
            }
        }
        return null;
    }

    private static int count(String type) {
        int count = 0;
        for (Map<String, String> report : ConfigServer.getReports()) {
            if (type.equals(report.get("type"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * A process start with the stand-in running (the test's app was made before the test could
     * start it).
     */
    private static void startProcess() {
        ConfigServer.start();
        ConfigServer.clearReports();
        ((InitApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void firstLaunchReports104ThenRefreshesTheConfigAfterOneSecond() {
        // fresh data: no report_version_code (-1)
        startProcess();

        TestSupport.waitFor("report 104", () -> report("104") != null);
        assertEquals("mm_new_user", report("104").get("typeName"));
        TestSupport.waitFor("version code stored", () -> (int) SpStorage.getSharedValue(context(), "report_version_code", -1, "common") == 1);
        assertEquals("no refresh before 1 s", 0, lastRequestConfigTime());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // two refreshes: this start's and the one of the app's own start before the test
        TestSupport.waitFor("config fetched", () -> lastRequestConfigTime() > 0 && count("101") == 2);
    }

    @Test
    public void versionChangeReports105() {
        SpStorage.putSharedValue(context(), "report_version_code", 99, "common");

        startProcess();

        TestSupport.waitFor("report 105", () -> report("105") != null);
        assertEquals("mm_update_user", report("105").get("typeName"));
    }

    @Test
    public void refreshConfigFetchesAndStoresTheConfig() {
        TestSupport.loadConfig();

        assertFalse(SpStorage.getConfigString(context(), ConfigManager.KEY_CONFIG, "").isEmpty());
        AdConfigBean splash = ConfigManager.getInstance().getAdConfig(4, 18);
        assertEquals(418, splash.getAdId());
        assertNull(ConfigManager.getInstance().getAdConfig(4, 99));
    }

    @Test
    public void withoutAServerTheStoredCopyIsServed() {
        ConfigServer.start();
        ConfigServer.clearReports();
        TestSupport.loadConfig();
        TestSupport.waitFor("the refresh's last request (report 101)", () -> report("101") != null);
        // the stored copy of an earlier run names another ad for (4, 18)
        String stored = SpStorage.getConfigString(context(), ConfigManager.KEY_CONFIG, "");
        SpStorage.putConfigValue(context(), ConfigManager.KEY_CONFIG, stored.replace("\"adId\":418", "\"adId\":4180"));
        ConfigServer.stop();
        try {
            ConfigManager.getInstance().refreshConfig(context());

            // a connection the stopped server left open fails only by its read timeout (10 s)
            TestSupport.waitFor("stored copy loaded", () -> ConfigManager.getInstance().getAdConfig(4, 18).getAdId() == 4180);
        } finally {
            ConfigServer.start();
        }
    }

    @Test
    public void adSlotWaitsItsRequestInterval() {
        AdConfigBean slot = new AdConfigBean();
        slot.setId(77);
        slot.setRequestTimeInterval(60);
        ConfigManager manager = ConfigManager.getInstance();
        assertTrue("never requested", manager.isNeedShowAd(slot));

        SpStorage.putSharedValue(context(), "LastRequestAdTime_77", ConfigManager.currentTimeWithDeviation() - 30_000L, "common");
        assertFalse("30 s of 60", manager.isNeedShowAd(slot));

        SpStorage.putSharedValue(context(), "LastRequestAdTime_77", ConfigManager.currentTimeWithDeviation() - 61_000L, "common");
        assertTrue("61 s of 60", manager.isNeedShowAd(slot));

        assertFalse("no slot", manager.isNeedShowAd(null));
    }
}
