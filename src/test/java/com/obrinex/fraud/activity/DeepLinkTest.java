package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.power.PowerScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import localserver.ConfigServer;

/**
 * A lockscreen:// VIEW intent resolves to LaunchHelperActivity, which opens the page the link
 * names and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The link as `am start -a VIEW -d link` delivers it: resolved through the manifest, then run.
     */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(link, LaunchHelperActivity.class.getName(), target.activityInfo.name);
        view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        Activity helper = Robolectric.buildActivity(LaunchHelperActivity.class, view).setup().get();
        assertTrue(helper.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirPages() {
        Intent powerClean = follow("lockscreen://com.obrinex.fraud/page?pageName=power_clean&scene=2");
        assertEquals(AppScannerActivity.class.getName(), powerClean.getComponent().getClassName());
        assertEquals(2, powerClean.getIntExtra("scene", 0));

        Intent powerCleanNew = follow("lockscreen://com.sdgj.manage?pageName=power_clean_new&scene=2");
        assertEquals(PowerScanActivity.class.getName(), powerCleanNew.getComponent().getClassName());
        assertEquals(2, powerCleanNew.getIntExtra("scene", 0));

        Intent wallpaper = follow("lockscreen://com.obrinex.fraud/page?pageName=wallpaper");
        assertEquals(MediaWebViewActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(MediaWebViewActivity.TYPE_WALLPAPER, wallpaper.getIntExtra(MediaWebViewActivity.EXTRA_KEY_TYPE, 0));
    }

    @Test
    public void activationIsReportedToTheServerWithTheLinkAndItsRequestId() {
        ConfigServer.start();
        ConfigServer.clearReports();
        String link = "lockscreen://com.obrinex.fraud/page?pageName=power_clean&scene=2&requestId=r42";

        follow(link);

        TestSupport.waitFor("report 102", () -> find("102") != null);
        Map<String, String> report = find("102");
        assertEquals("mm_active", report.get("typeName"));
        assertEquals(link, report.get("deepLink"));
        assertEquals("r42", report.get("requestId"));
    }

    @Test
    public void intentWithoutDataOpensNothing() {
        Activity helper = Robolectric.buildActivity(LaunchHelperActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();

        assertTrue(helper.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Map<String, String> find(String type) {
        for (Map<String, String> report : ConfigServer.getReports()) {
            if (type.equals(report.get("type"))) {
                return report;
            }
        }
        return null;
    }
}
