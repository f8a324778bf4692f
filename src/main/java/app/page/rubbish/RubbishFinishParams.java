package app.page.rubbish;

import com.obrinex.fraud.activity.rubbish.CleaningRubbishFinishActivity;

import java.util.HashMap;

public class RubbishFinishParams extends HashMap<String, String> {

    public final CleaningRubbishFinishActivity activity;

    public RubbishFinishParams(CleaningRubbishFinishActivity activity) {
        this.activity = activity;
        this.put("from", "_clear_garbage");
        this.put("error", "Click Home");
    }
}
