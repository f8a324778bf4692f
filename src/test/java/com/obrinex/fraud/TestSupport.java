package com.obrinex.fraud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.config2.ConfigManager;
import app.config2.SpStorage;
import localserver.ConfigServer;

/**
 * Shared test helper: the config-server stand-in started and the app's config fetched from it.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in, refreshes the config and waits until this test's prefs hold it.
     */
    public static void loadConfig() {
        ConfigServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().refreshConfig(context);
        waitFor("config fetched", () -> (long) SpStorage.getSharedValue(context, "lastRequestConfigTime", 0L, "common") > 0
                && ConfigManager.getInstance().getConfigBean() != null);
    }

    /**
     * Idles the main looper until the condition holds (10 s at most).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Counted, not timed: Robolectric's paused clock also stands behind System.currentTimeMillis.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 500) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
