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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import android.view.ViewGroup;

/**
 * J6: SplashAdActivity shows the opening ad over a second one, then starts its follow-up intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashAdIsShownThenTheFollowUpIntentStarts() {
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
        // drawn in child order: the first ad and its skip button over the second ad and its skip button
        ViewGroup root = activity.findViewById(R.id.cl_splash);
        assertTrue(root.indexOfChild(splashView) > root.indexOfChild(baseSplashView));
        assertTrue(root.indexOfChild(activity.findViewById(R.id.skip_btn)) > root.indexOfChild(activity.findViewById(R.id.skip_btn_base)));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniLauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingAdBeanFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
