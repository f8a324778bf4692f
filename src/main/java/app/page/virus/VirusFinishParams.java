/*
 * Builds a string map with the virus-clean "from" value and an error entry of "Click Home", and
 * keeps the finish activity it belongs to.
 */
package app.page.virus;

import com.obrinex.fraud.activity.security.CommonFinishActivity;

import java.util.HashMap;

public class VirusFinishParams extends HashMap<String, String> {

    public final CommonFinishActivity activity;

    public VirusFinishParams(CommonFinishActivity activity) {
        this.activity = activity;
        this.put("from", "_virus_clean");
        this.put("error", "Click Home");
    }
}
