package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {
    @After
    public void reset() {
        ClickThrottle.reset();
    }

    @Test
    public void secondClickWithinIntervalIsRefusedAndMovesTheWindow() throws Exception {
        ClickThrottle.setIntervalMs(1000);
        assertTrue(ClickThrottle.isClickAllowed());
        assertFalse(ClickThrottle.isClickAllowed());
        Thread.sleep(600);
        assertFalse(ClickThrottle.isClickAllowed()); // a refused click still moves lastClickTime
        Thread.sleep(600);
        assertFalse(ClickThrottle.isClickAllowed());
        Thread.sleep(1100);
        assertTrue(ClickThrottle.isClickAllowed());
    }
}
