package app.mvp.contract;

import com.obrinex.fraud.bean.CardAppScanBean;

import app.mvp.base.AutoDisposable;

import java.util.List;

/**
 * Contract between the app check page and app.fraud.main.presenter.AppScanPresenter.
 */
public interface BlacklistContract {

    interface View2 extends AutoDisposable {
        void onShowLoading();

        void onShowNetError(String msg);

        void onShowNoData();

        /**
         * One row per user app, in scan order; hasMore is false, all rows come at once.
         */
        void onShowData(List<CardAppScanBean> data, boolean hasMore);
    }
}
