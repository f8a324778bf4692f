/*
 * Builds a string map with the temperature cooling "from" value and an error entry of "Click
 * Home", and keeps the finish activity it belongs to.
 */
package app.page.cooling;

import com.obrinex.fraud.activity.security.CommonFinishActivity;

import java.util.HashMap;

public class CoolingFinishParams extends HashMap<String, String> {

    public final CommonFinishActivity activity;

    public CoolingFinishParams(CommonFinishActivity activity) {
        this.activity = activity;
        this.put("from", "_temperature_cooling");
        this.put("error", "Click Home");
    }
}
