/*
 * A parameter map tied to a CommonFinishActivity, seeded with "from" set to "memory_speed" and
 * "error" set to "Click Home".
 */
package app.networktest;

import com.obrinex.fraud.activity.security.CommonFinishActivity;

import java.util.HashMap;

public class MemoryFinishParams extends HashMap<String, String> {

    public final CommonFinishActivity activity;

    public MemoryFinishParams(CommonFinishActivity activity) {
        super();
        this.activity = activity;
        put("from", "memory_speed");
        put("error", "Click Home");
    }
}
