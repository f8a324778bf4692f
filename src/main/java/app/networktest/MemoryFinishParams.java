package app.networktest;

import com.obrinex.fraud.networktest.MemoryFinishActivity;

import java.util.HashMap;

public class MemoryFinishParams extends HashMap<String, String> {

    public final MemoryFinishActivity activity;

    /**
     * Fixed reporting fields: every instance carries the same from and error values.
     */
    public MemoryFinishParams(MemoryFinishActivity activity) {
        super();
        this.activity = activity;
        put("from", "memory_speed");
        put("error", "Click Home");
    }
}
