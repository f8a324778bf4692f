/*
 * Builds a string map with the clear-garbage "from" value and an error entry of "Click Home", and
 * keeps its finish activity.
 */
package app.page.rubbish;

import com.obrinex.fraud.activity.security.CommonFinishActivity;

import java.util.HashMap;

public class RubbishFinishParams extends HashMap<String, String> {

    public final CommonFinishActivity activity;

    public RubbishFinishParams(CommonFinishActivity activity) {
        this.activity = activity;
        this.put("from", "_clear_garbage");
        this.put("error", "Click Home");
    }
}
