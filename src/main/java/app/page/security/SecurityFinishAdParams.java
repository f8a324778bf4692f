/*
 * Builds a string map whose "from" is the value CommonFinishAdActivity.sPageType holds when the
 * map is built. It adds an error entry of "Click Home".
 */
package app.page.security;

import com.obrinex.fraud.activity.security.CommonFinishAdActivity;

import java.util.HashMap;

public class SecurityFinishAdParams extends HashMap<String, String> {

    public final CommonFinishAdActivity activity;

    public SecurityFinishAdParams(CommonFinishAdActivity activity) {
        this.activity = activity;
        this.put("from", CommonFinishAdActivity.sPageType);
        this.put("error", "Click Home");
    }
}
