/*
 * View contract for loading, network-error and no-data states, with lifecycle binding inherited
 * from AutoDisposable.
 */
package app.mvp.base;

public interface LoadingView extends AutoDisposable {
    void onShowLoading();

    void onHideLoading();

    void onShowNetError(String error);

    void onShowNoData();
}
