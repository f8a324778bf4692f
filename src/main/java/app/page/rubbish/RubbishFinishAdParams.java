/*
 * Builds a string map with "from" set to the clear-garbage value and keeps the
 * CommonFinishAdActivity it was built for.
 */
package app.page.rubbish;

import com.obrinex.fraud.activity.security.CommonFinishAdActivity;

import java.util.HashMap;

public class RubbishFinishAdParams extends HashMap<String, String> {

    public final CommonFinishAdActivity activity;

    public RubbishFinishAdParams(CommonFinishAdActivity activity) {
        this.activity = activity;
        this.put("from", "_clear_garbage");
    }
}
