/*
 * Builds a string map with "from" set to the temperature cooling value and keeps the
 * CommonFinishAdActivity it was built for.
 */
package app.page.cooling;

import com.obrinex.fraud.activity.security.CommonFinishAdActivity;

import java.util.HashMap;

public class CoolingFinishAdParams extends HashMap<String, String> {

    public final CommonFinishAdActivity activity;

    public CoolingFinishAdParams(CommonFinishAdActivity activity) {
        this.activity = activity;
        this.put("from", "_temperature_cooling");
    }
}
