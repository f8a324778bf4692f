package app.page.virus;

import com.obrinex.fraud.activity.virus.CleanVirusFinishActivity;

import java.util.HashMap;

public class VirusFinishParams extends HashMap<String, String> {

    public final CleanVirusFinishActivity activity;

    public VirusFinishParams(CleanVirusFinishActivity activity) {
        this.activity = activity;
        this.put("from", "_virus_clean");
        this.put("error", "Click Home");
    }
}
