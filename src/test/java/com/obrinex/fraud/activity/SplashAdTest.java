package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AdConfigBean;

import app.config2.AdCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * SplashAdActivity shows the opening ad over a second one; skipping the first shows the second,
 * whose skip button closes the screen and starts its follow-up intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void skippingTheFirstAdShowsTheSecondWhoseSkipStartsTheFollowUp() {
        Context context = RuntimeEnvironment.getApplication();
        AdConfigBean adConfig = new AdConfigBean();
        adConfig.setAdId(418);
        adConfig.setSecondAdType(1);
        adConfig.setSecondOpenScreenAdId(419);
        adConfig.setSecondOpenScreenEffectiveRatio(100);
        Intent followUp = new Intent(context, MiniLauncherActivity.class);
        SplashAdActivity.start(context, adConfig, followUp);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());

        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup splashView = activity.findViewById(R.id.splash_view);
        assertEquals("the ad is in splash_view", 1, splashView.getChildCount());
        ViewGroup baseSplashView = activity.findViewById(R.id.splash_view_base);
        assertEquals("the second ad waits in splash_view_base", 1, baseSplashView.getChildCount());
        // drawn in child order: the first splash's layout, with its ad and skip button, over the
        // second ad and its skip controls
        ViewGroup root = activity.findViewById(R.id.cl_splash);
        View firstSplash = activity.findViewById(R.id.layout_splash);
        View skip = activity.findViewById(R.id.skip_btn);
        assertTrue(isInside(splashView, firstSplash) && isInside(skip, firstSplash));
        for (int under : new int[]{R.id.splash_view_base, R.id.skip_btn_base, R.id.tv_count_down_base}) {
            assertTrue(root.indexOfChild(firstSplash) > root.indexOfChild(activity.findViewById(under)));
        }

        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, firstSplash.getVisibility());
        View baseSkip = activity.findViewById(R.id.skip_btn_base);
        assertEquals(View.VISIBLE, baseSkip.getVisibility());
        assertFalse(activity.isFinishing());

        baseSkip.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniLauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void interstitialSecondAdMissingFromTheCacheClosesTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        AdConfigBean adConfig = new AdConfigBean();
        adConfig.setAdId(418);
        adConfig.setSecondAdType(3);
        adConfig.setSecondOpenScreenAdId(419);
        adConfig.setSecondOpenScreenEffectiveRatio(100);
        SplashAdActivity.start(context, adConfig, new Intent(context, MiniLauncherActivity.class));
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdCacheManager.getInstance().takeAds(419);

        activity.findViewById(R.id.skip_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniLauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean isInside(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void missingAdBeanFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
