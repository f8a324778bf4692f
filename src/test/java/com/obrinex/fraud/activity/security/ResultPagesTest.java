package com.obrinex.fraud.activity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.feed.bean.CardFeedBean;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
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
import app.config2.ClickThrottle;

/**
 * The result pages the scans open, CommonFinishAdActivity with and without its cached
 * full-screen ad, the CommonFinishActivity it leads to, and the news on SecurityClearFinishActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        AdCacheManager.getInstance().adCache.clear();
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
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends android.app.Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    private static Intent started(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The ad page of "_app_check" with its full-screen ad cached. */
    private CommonFinishAdActivity cachedAdPage() {
        DesktopAdManager.getInstance().requestFullAd(app(), "_app_check");
        shadowOf(Looper.getMainLooper()).idle();
        CommonFinishAdActivity.start(app(), "_app_check");
        return launch(CommonFinishAdActivity.class, started(CommonFinishAdActivity.class));
    }

    // With the full-screen ad cached, the ad page shows it, offers its close button after 1.5 s and
    // closes to the finish page, which loads its own single ad card.
    @Test
    public void cachedAdIsShownThenClosedToTheFinishPage() {
        CommonFinishAdActivity adPage = cachedAdPage();
        assertTrue(adPage.contentContainer.getChildCount() > 0);
        assertEquals(View.GONE, adPage.closeButton.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, adPage.closeButton.getVisibility());
        adPage.closeButton.performClick();
        assertTrue(adPage.isFinishing());
        Intent finish = started(CommonFinishActivity.class);
        assertEquals("_app_check", finish.getStringExtra(CommonFinishActivity.EXTRA_TYPE));

        CommonFinishActivity finishPage = launch(CommonFinishActivity.class, finish);
        assertTrue(finishPage.adLoaded);
        assertEquals(1, finishPage.cardContainer.getChildCount());
    }

    // Back, even held, after the close delay closes the ad page to one finish page.
    @Test
    public void backAfterTheCloseDelayOpensOneFinishPage() {
        CommonFinishAdActivity adPage = cachedAdPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        adPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        adPage.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)); // held
        adPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(adPage.isFinishing());
        started(CommonFinishActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // The page's own intent factory names the scan type that the page shows.
    @Test
    public void finishPageFromItsIntentFactoryShowsTheGivenType() {
        CommonFinishActivity page = launch(CommonFinishActivity.class, CommonFinishActivity.getIntent(app(), "", 5));
        assertTrue(page.titleText.getText().toString(), page.titleText.getText().toString().startsWith("网速提升"));
    }

    // Without a cached ad the exposure failure is reported and the finish page opens at once,
    // showing the data it is handed.
    @Test
    public void noCachedAdReportsExposureFailureAndOpensTheFinishPage() {
        int before = MobclickAgent.getRecorded().size();
        CommonFinishAdActivity.start(app(), "_virus_clean", "3");

        CommonFinishActivity finishPage = launch(CommonFinishActivity.class, started(CommonFinishActivity.class));
        assertEquals("已成功清除3个病毒", finishPage.titleText.getText().toString());
        String report = MobclickAgent.getRecorded().subList(before, MobclickAgent.getRecorded().size()).toString();
        assertTrue(report, report.contains("event report_fullscreen_ad_exposure_fail {"));
        assertTrue(report, report.contains("from=_virus_clean"));
    }

    // Checked mistake: an ad page started without its adConfigBean extra closes at once, still
    // opening the finish page.
    @Test
    public void missingAdConfigExtraClosesToTheFinishPage() {
        Intent intent = new Intent(app(), CommonFinishAdActivity.class)
                .putExtra(CommonFinishAdActivity.EXTRA_TYPE, "_network_speed");
        CommonFinishAdActivity adPage = launch(CommonFinishAdActivity.class, intent);

        assertTrue(adPage.isFinishing());
        assertEquals("_network_speed", started(CommonFinishActivity.class).getStringExtra(CommonFinishActivity.EXTRA_TYPE));
    }

    // The security result page lists the served news; a news card there opens its article.
    @Test
    public void securityResultNewsCardOpensItsArticle() {
        SecurityClearFinishActivity page = launch(SecurityClearFinishActivity.class,
                new Intent(app(), SecurityClearFinishActivity.class).putExtra(SecurityClearFinishActivity.EXTRA_TYPE, 1));
        TestSupport.waitFor("news cards", () -> newsPosition(page) > 0);
        int position = newsPosition(page);
        RecyclerView list = page.recyclerView;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ClickThrottle.reset();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        Intent article = started(WebViewActivity.class);
        assertTrue(article.getStringExtra(WebViewActivity.EXTRA_URL).contains("news_detail.html?news_id="));
    }

    private static int newsPosition(SecurityClearFinishActivity page) {
        for (int i = 0; i < page.cardList.size(); i++) {
            if (page.cardList.get(i) instanceof CardFeedBean) {
                return i;
            }
        }
        return -1;
    }
}
