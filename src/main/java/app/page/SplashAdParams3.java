/*
 * Fills a string map with the second splash ad's id, style name and type name, all read through
 * the given SplashAdActivity, which it also stores.
 */
package app.page;

import com.obrinex.fraud.activity.SplashAdActivity;

import java.util.HashMap;

public class SplashAdParams3 extends HashMap<String, String> {
    public final SplashAdActivity activity;

    public SplashAdParams3(SplashAdActivity activity) {
        this.activity = activity;
        this.put("adId", activity.getSecondAdId() + "");
        this.put("adStyle", activity.getAdStyleName(activity.getSecondAdStyle()));
        this.put("adType", activity.getAdType(activity.getSecondAdType()));
    }
}
