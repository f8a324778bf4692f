package app.config2;

import android.content.Context;

/**
 * dp/sp to pixel conversion with the display metrics of the given context.
 */
public class DensityUtil2 {

    /**
     * Rounds to the nearest pixel, so 1.5dp at density 2 gives 3.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
