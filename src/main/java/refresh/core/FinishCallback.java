package refresh.core;

/**
 * Called by a RefreshHeader when its finish state is over.
 */
public interface FinishCallback {
    void finish();
}
