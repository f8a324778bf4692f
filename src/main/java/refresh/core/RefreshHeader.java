package refresh.core;

import android.view.View;

/**
 * A pull-to-refresh header driven by its refresh layout. percent is the pulled distance over the
 * refresh distance; offsets are in pixels.
 */
public interface RefreshHeader {
    View getView();

    void onPull(float percent, float offset, float pinnedOffset);

    void onRelease(float percent, float offset, float pinnedOffset);

    void onRefreshing(float offset, float pinnedOffset);

    /**
     * The header plays its finish state and then calls the callback.
     */
    void onComplete(FinishCallback callback);

    void reset();
}
