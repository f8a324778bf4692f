package base.fraud.app.listener;

import com.obrinex.fraud.bean.ScanAppInfoBean;

import java.util.List;

/**
 * Contract between the installed-app scanner page and AppScanPresenter. Every call reaches the
 * listener on the main thread.
 */
public interface AppScanContract {

    interface ScanEventListener {
        /**
         * The app at index is done (state 2).
         */
        void passAndNext(int index);

        /**
         * The app at index is being scanned (state 1).
         */
        void scanReady(int index, ScanAppInfoBean appInfoBean);

        /**
         * 0 to 100.
         */
        void updateProgress(float progress);

        void obtainInstalledAppsSuccess(List<ScanAppInfoBean> list);

        void obtainInstalledAppsFail();

        void scanComplete();
    }
}
