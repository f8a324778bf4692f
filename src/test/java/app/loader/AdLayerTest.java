package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.dialog.AdDialogManager;
import app.listener.AdListenerHolder;

/**
 * Rules of the ad layer the jobs rest on (the full-screen ad of a result page requested,
 * cached and taken is in ScanJobsTest's power-drain tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // An ad id of 0 asked from a worker thread: one answer, no fill, on the main thread.
    @Test
    public void zeroAdIdIsAnsweredWithNoFillOnTheMainThread() throws InterruptedException {
        List<Thread> answeredOn = new ArrayList<>();
        List<Boolean> filled = new ArrayList<>();
        AdLoader loader = new AdLoader(app(), new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                answeredOn.add(Thread.currentThread());
                filled.add(isSuccess || !ads.isEmpty());
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
            }
        });
        Thread worker = new Thread(() -> loader.requestAd(0, 1, 1, "_test"));
        worker.start();
        worker.join();
        assertTrue(answeredOn.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answeredOn.size());
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get(0));
        assertFalse(filled.get(0));
    }

    // The feed pop-up's ad is cached under the config's ad type and ad id (not its id), so the next
    // show finds it there and asks for no new ad.
    @Test
    public void dialogAdCachedUnderItsAdIdIsFoundByTheNextShow() {
        TestSupport.loadConfig();
        AdDialogManager manager = AdDialogManager.getInstance();
        List<AdConfigBean> ready = new ArrayList<>();
        AdDialogManager.AdShowCallback callback = (config, position) -> ready.add(config);

        AdConfigBean config = manager.showAdWithCallback(app(), AdConfigBean.AD_SCENE_FEED, 29, 2, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(config.getId(), config.getAdId());
        assertEquals(1, ready.size());
        assertNotNull(manager.getCachedAds(config.getAdType(), config.getAdId()));

        AdLoader firstLoader = manager.adLoader;
        manager.showAdWithCallback(app(), AdConfigBean.AD_SCENE_FEED, 29, 2, callback);
        assertEquals(2, ready.size());
        assertSame(firstLoader, manager.adLoader);
    }
}
