package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.activity.MediaWebViewActivity;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.activity.power.PowerScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;

/**
 * LinkOpener / AppInstallChecker routing of each link kind, and DelayTimer's countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkOpenerTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent open(String url) {
        LinkOpener.open(context(), url);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void lockscreenLinksOpenTheNamedPages() {
        Intent powerClean = open("lockscreen://com.obrinex.fraud/page?pageName=power_clean&scene=3");
        assertEquals(AppScannerActivity.class.getName(), powerClean.getComponent().getClassName());
        assertEquals(3, powerClean.getIntExtra("scene", -1));

        Intent powerCleanNew = open("lockscreen://com.sdgj.manage?pageName=power_clean_new&scene=2");
        assertEquals(PowerScanActivity.class.getName(), powerCleanNew.getComponent().getClassName());

        Intent wallpaper = open("lockscreen://com.obrinex.fraud/page?pageName=wallpaper");
        assertEquals(MediaWebViewActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(LinkOpener.WALLPAPER_URL, wallpaper.getStringExtra(WebViewActivity.EXTRA_URL));

        assertNull("unknown page", open("lockscreen://com.obrinex.fraud/page?pageName=nothing"));
    }

    @Test
    public void webLinksOpenTheInAppPageOrTheBrowser() {
        Intent page = open("https://example.org/a");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/a", page.getStringExtra(WebViewActivity.EXTRA_URL));

        LinkOpener.open(context(), "http://example.org/b", false, true);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(browser.getComponent());
        assertEquals(Uri.parse("http://example.org/b"), browser.getData());
    }

    @Test
    public void otherSchemesGoToTheAppThatHandlesThem() {
        assertNull("no handler: nothing starts", open("market://details?id=x"));
        assertFalse(AppInstallChecker.isAppInstalled(context(), "market://details?id=x"));

        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(market, filter);

        assertTrue(AppInstallChecker.isAppInstalled(context(), "market://details?id=x"));
        Intent intent = open("market://details?id=x");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=x"), intent.getData());
    }

    @Test
    public void countDownEmitsEachSecondDownToZero() {
        TestSupport.useLooperClockForRx();
        try {
            List<Long> ticks = new ArrayList<>();
            Disposable disposable = DelayTimer.countDown(1, 3, TimeUnit.SECONDS).subscribe(ticks::add);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(3L), ticks);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Arrays.asList(3L, 2L), ticks);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Arrays.asList(3L, 2L, 1L, 0L), ticks);
            assertTrue("completes after 0", disposable.isDisposed());
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
