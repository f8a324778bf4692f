package app.mvp.contract;

import com.obrinex.fraud.bean.InternetSpeedBean;
import com.obrinex.fraud.bean.InternetTestBean;

import app.mvp.base.AutoDisposable;

import java.util.List;

/**
 * Contract between the network test pages and InternetSpeedPresenter. Every call reaches the view
 * on the main thread; the Long of a progress call is the count of bytes moved so far.
 */
public interface InternetSpeedContract {

    interface View2 extends AutoDisposable {
        void onShowLoading();

        void onShowNoData();

        void onShowNetError(String msg);

        void fetchLocalSpeedBeanSuccess(List<InternetSpeedBean.SpeedBean> speedBeans);

        void fetchLocalTestDataSuccess(InternetTestBean internetTestBean);

        void onDownLoadStart();

        void onDownloadProgress(Long bytes);

        /**
         * The download phase is over.
         */
        void onDownLoadCancel();

        void onCustomLoadProgress(Long tick);

        /**
         * Upload phase ticks.
         */
        default void onSpeedUpdate(Long bytes) {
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
