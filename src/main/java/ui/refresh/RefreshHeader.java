package ui.refresh;

import android.view.View;

/**
 * The header of the TwinklingRefreshLayout. percent is the pulled distance over the refresh
 * distance; offset and height are in pixels.
 */
public interface RefreshHeader {
    View getView();

    void onPull(float percent, float offset, float height);

    void onPullReleasing(float percent, float offset, float height);

    void onRefreshing(float percent, float offset);

    /**
     * The header plays its finish state and then calls the callback.
     */
    void onFinish(RefreshCallback callback);

    void reset();
}
