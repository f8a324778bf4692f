package ui.refresh;

/**
 * Called by a RefreshHeader when its finish state is over.
 */
public interface RefreshCallback {
    void onFinished();
}
