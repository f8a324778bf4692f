package app.mvp.contract;

import app.mvp.base.AutoDisposable;

/**
 * Contract between the power scan page and its ScanPresenter.
 */
public interface BaseContract {

    interface View2 extends AutoDisposable {
        /**
         * Told once, on the main thread, whether the phone is charging.
         */
        void loadChargeLineAndAd(boolean charging);
    }
}
