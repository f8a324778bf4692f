package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.deskdialog.DeskNoticeDialog;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.promo.DesktopAdManager;
import app.config2.AdCacheManager;
import app.listener.AdListenerHolder;

/**
 * An ad request from the app's AdLoader reaching its callbacks with the plain ad, and the
 * AdRequestEvent of an exposed ad reaching the desk notice waiting for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    /**
     * Records what AdLoader hands its listener.
     */
    private static class Results implements AdListenerHolder.AdRequestListener {
        final List<YoYoAd> ads = new ArrayList<>();
        final List<Long> shows = new ArrayList<>();
        int loaded;
        boolean success;
        long requestId;

        @Override
        public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
            loaded++;
            success = isSuccess;
            this.ads.addAll(ads);
            this.requestId = requestId;
        }

        @Override
        public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
        }

        @Override
        public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
            shows.add(requestId);
        }

        @Override
        public void onAdClick(SdkInfo sdkInfo) {
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void requestGivesThePlainAdAndItsExposureOnce() {
        Results results = new Results();
        new AdLoader(context(), results).requestAd(302, 3, 1, "_test");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.loaded);
        assertTrue(results.success);
        YoYoAd ad = results.ads.get(0);
        assertTrue(ad.getTitle(), ad.getTitle().contains("302"));

        View view = new View(context());
        ad.exposure(view);
        ad.exposure(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.shows.size());
        assertEquals(results.requestId, (long) results.shows.get(0));
    }

    @Test
    public void unfilledRequestStillAnswersOnce() {
        Results results = new Results();
        new AdLoader(context(), results).requestAd(0, 3, 2, "_test");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.loaded);
        assertFalse(results.success);
        assertTrue(results.ads.isEmpty());
    }

    @Test
    public void exposureEventReachesTheDeskNoticeShowingTheAd() {
        int adId = 9101;
        DesktopAdManager.getInstance().requestDesktopAd(adId, false, null);
        TestSupport.waitFor("ad cached", () -> AdCacheManager.getInstance().getAds(adId) != null);

        Intent intent = new Intent(context(), DeskNoticeDialog.class).putExtra(DeskNoticeDialog.AD_ID, adId);
        ActivityController<DeskNoticeDialog> dialog = Robolectric.buildActivity(DeskNoticeDialog.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the card checks it is on screen after 200 ms
        assertNull("the dialog took the cached ad", AdCacheManager.getInstance().getAds(adId));

        dialog.get().finish();

        // an ad whose exposure event arrived is not handed back to the cache for a later notice
        assertNull(AdCacheManager.getInstance().getAds(adId));
    }
}
