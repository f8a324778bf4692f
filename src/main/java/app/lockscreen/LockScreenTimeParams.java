/*
 * A parameter map tied to a lock-screen activity, seeded with "showTime": 4 becomes "4", and
 * anything above 6, such as 9, becomes ">6".
 */
package app.lockscreen;

import com.obrinex.fraud.lockscreen.LockScreenActivity;

import java.util.HashMap;

public class LockScreenTimeParams extends HashMap<String, String> {

    public final LockScreenActivity activity;
    public final long time;

    public LockScreenTimeParams(LockScreenActivity activity, int capacity, long time) {
        super(capacity);
        this.activity = activity;
        this.time = time;
        this.put("showTime", this.time > 6 ? ">6" : String.valueOf(this.time));
    }
}
