package app.networktest;

import com.obrinex.fraud.networktest.MemoryFinishAdActivity;

import java.util.HashMap;

public class MemoryFinishAdParams extends HashMap<String, String> {

    public final MemoryFinishAdActivity activity;

    /**
     * Fixed reporting field: every instance reports the same from value.
     */
    public MemoryFinishAdParams(MemoryFinishAdActivity activity) {
        super();
        this.activity = activity;
        put("from", "memory_speed");
    }
}
