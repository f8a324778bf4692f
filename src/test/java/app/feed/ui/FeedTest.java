package app.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.obrinex.fraud.view.FeedCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config2.ClickThrottle;

/**
 * The feed tabs of the lock screen's feed card and their news pages, from the config server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> lockScreen;

    @After
    public void closeLockScreen() {
        // a lock screen left resumed turns later toasts into bus events (ToastUtil)
        if (lockScreen != null) lockScreen.pause().stop().destroy();
    }

    private static FeedCard feedCard(LockScreenActivity activity) {
        for (int i = 0; i < activity.cardsLayout.getChildCount(); i++) {
            if (activity.cardsLayout.getChildAt(i) instanceof FeedCard) {
                return (FeedCard) activity.cardsLayout.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView firstNewsList(FeedTabFragment tabs) {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof InfoFlowFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.refresh_recycler_view);
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void lockScreenFeedShowsServedTabsAndNewsWhoseCardOpensTheArticleOnlyOnline() {
        TestSupport.loadConfig();
        LockScreenActivity.startIfNeed(app, 1);
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LockScreenActivity activity = lockScreen.get();
        FeedCard card = feedCard(activity);
        TestSupport.waitFor("feed tab fragment", () -> card.fragment != null && card.fragment.getView() != null);
        TestSupport.waitFor("a news page", () -> firstNewsList(card.fragment) != null);

        ViewPager tabs = card.fragment.getView().findViewById(R.id.vp_content);
        assertEquals(4, tabs.getAdapter().getCount());
        RecyclerView news = firstNewsList(card.fragment);
        shadowOf(app).clearNextStartedActivities();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ClickThrottle.reset();
        news.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.toastView.getVisibility());
        assertEquals(app.getString(R.string.no_network_no_content_tips), activity.toastView.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ClickThrottle.reset();
        news.getChildAt(0).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra(WebViewActivity.EXTRA_URL).contains("news_detail.html?news_id="));
    }
}
