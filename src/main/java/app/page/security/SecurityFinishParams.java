/*
 * Builds a string map whose "from" comes from CommonFinishActivity.getScanType for the given
 * activity. It adds an error entry of "Click Home".
 */
package app.page.security;

import com.obrinex.fraud.activity.security.CommonFinishActivity;

import java.util.HashMap;

public class SecurityFinishParams extends HashMap<String, String> {

    public final CommonFinishActivity activity;

    public SecurityFinishParams(CommonFinishActivity activity) {
        this.activity = activity;
        this.put("from", CommonFinishActivity.getScanType(activity));
        this.put("error", "Click Home");
    }
}
