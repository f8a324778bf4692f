package app.page.rubbish;

import com.obrinex.fraud.activity.rubbish.CleaningRubbishFinishAdActivity;

import java.util.HashMap;

public class RubbishFinishAdParams extends HashMap<String, String> {

    public final CleaningRubbishFinishAdActivity activity;

    public RubbishFinishAdParams(CleaningRubbishFinishAdActivity activity) {
        this.activity = activity;
        this.put("from", "_clear_garbage");
    }
}
