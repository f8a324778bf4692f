/*
 * A parameter map tied to a CommonFinishAdActivity, seeded with "from" set to "memory_speed".
 */
package app.networktest;

import com.obrinex.fraud.activity.security.CommonFinishAdActivity;

import java.util.HashMap;

public class MemoryFinishAdParams extends HashMap<String, String> {

    public final CommonFinishAdActivity activity;

    public MemoryFinishAdParams(CommonFinishAdActivity activity) {
        super();
        this.activity = activity;
        put("from", "memory_speed");
    }
}
