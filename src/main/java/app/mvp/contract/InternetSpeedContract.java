package app.mvp.contract;

import com.obrinex.fraud.bean.InternetSpeedBean;
import com.obrinex.fraud.bean.InternetTestBean;

import app.mvp.base.AutoDisposable;

import java.util.List;

/**
 * Contract between the network test pages and InternetSpeedPresenter. Every call reaches the view
 * on the main thread.
 */
public interface InternetSpeedContract {

    interface View2 extends AutoDisposable {
        void onShowLoading();

        void onShowNoData();

        void onShowNetError(String msg);

        void fetchLocalSpeedBeanSuccess(List<InternetSpeedBean.SpeedBean> speedBeans);

        void fetchLocalTestDataSuccess(InternetTestBean internetTestBean);

        void onDownLoadStart();

        /**
         * Bytes downloaded so far in this phase.
         */
        void onDownloadProgress(Long bytes);

        /**
         * The download phase is over.
         */
        void onDownLoadCancel();

        /**
         * Tick number, from 0.
         */
        void onCustomLoadProgress(Long tick);

        /**
         * Upload phase tick number, from 0.
         */
        default void onSpeedUpdate(Long tick) {
        }

        /**
         * Called last in the upload phase: the page moves on to the upload result.
         */
        default void onTestStarted() {
        }

        /**
         * The upload phase has run its time; onTestStarted follows.
         */
        default void onTestFinished() {
        }
    }
}
