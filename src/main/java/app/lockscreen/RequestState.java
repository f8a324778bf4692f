/*
 * Wraps a single int state meant to be STATE_ACTIVE (1) or STATE_IDLE (2); the constructor accepts
 * any value.
 */
package app.lockscreen;

public class RequestState {
    public static final String TAG = "e0";
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 2;

    public int state;

    public RequestState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
