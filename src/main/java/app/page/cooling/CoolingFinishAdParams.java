package app.page.cooling;

import com.obrinex.fraud.activity.cooling.CoolingFinishAdActivity;

import java.util.HashMap;

public class CoolingFinishAdParams extends HashMap<String, String> {

    public final CoolingFinishAdActivity activity;

    /**
     * Carries only the source tag; unlike the non-ad variant it has no error entry.
     */
    public CoolingFinishAdParams(CoolingFinishAdActivity activity) {
        this.activity = activity;
        this.put("from", "_temperature_cooling");
    }
}
