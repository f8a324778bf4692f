package app.ad.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.FeedAdConfig;
import com.obrinex.fraud.bean.LockScreenConfigBean;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config2.ConfigManager;
import app.config2.SpStorage;

/**
 * The ad pop-ups of the lock screen and of its feed, and the ad page they fall back to.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> lockScreen;

    @After
    public void closeLockScreen() {
        // a lock screen left resumed turns later toasts into bus events (ToastUtil)
        if (lockScreen != null) lockScreen.pause().stop().destroy();
    }

    private static int shownWithAd() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup container = dialog.findViewById(R.id.container);
            if (dialog.isShowing() && container != null && container.getChildCount() > 0) {
                count++;
            }
        }
        return count;
    }

    private void showLockScreen(boolean withFeed) {
        if (withFeed) {
            LockScreenActivity.startIfNeed(app, 1);
        } else {
            LockScreenConfigBean bean = new LockScreenConfigBean();
            bean.setType(1);
            LockScreenActivity.startIfNeedDelay(app, 1, bean);
        }
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private Intent started(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void lockScreenShowsTheFeedAdDialog() {
        TestSupport.loadConfig();
        showLockScreen(false);
        TestSupport.waitFor("ad dialog", () -> shownWithAd() == 1);
    }

    @Test
    public void feedTabsAddTheSpotAdDialogAndCountIt() {
        TestSupport.loadConfig();
        showLockScreen(true);
        TestSupport.waitFor("spot ad dialog", () -> shownWithAd() == 2);
        FeedAdConfig config = ConfigManager.getInstance().getConfigBean().getFeedAdConfig();
        assertTrue(SpStorage.getAdDialogShowTime(app, config).endsWith("_1"));
    }

    @Test
    public void innerAdPageShowsTheCachedFeedAd() {
        TestSupport.loadConfig();
        FeedAdConfig config = AdDialogManager2.getInstance().showFeedAd(app, 2);
        TestSupport.waitFor("feed ad cached", () -> AdDialogManager2.getInstance().adCache
                .containsKey(config.getType() + "_" + config.getAdId()));

        InnerAdDialog.show(app, config.getType(), config.getAdId());
        InnerAdDialog page = Robolectric.buildActivity(InnerAdDialog.class, started(InnerAdDialog.class)).setup().get();
        assertTrue(page.adContainer.getChildCount() > 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void innerAdPageClosesOnAnUnknownAdType() {
        int reported = MobclickAgent.getRecorded().size();
        InnerAdDialog.show(app, AdDialogManager2.TYPE_OTHER, 229);
        InnerAdDialog page = Robolectric.buildActivity(InnerAdDialog.class, started(InnerAdDialog.class)).setup().get();
        assertTrue(page.isFinishing());
        assertTrue(MobclickAgent.getRecorded().subList(reported, MobclickAgent.getRecorded().size()).stream()
                .anyMatch(event -> event.startsWith("event report_ad_show_fail_feed_spot") && event.contains("展示未知广告类型")));
    }
}
