package app.mvp.contract;

import com.obrinex.fraud.bean.AntifraudConfigResp;

import app.mvp.base.AutoDisposable;

/**
 * Contract between the anti-fraud result page and AntifraudConfigPresenter.
 */
public interface AntifraudContract {

    interface View2 extends AutoDisposable {
        void onShowConfigData(AntifraudConfigResp.DataBean data);

        void onShowConfigNoData();

        void onShowConfigNetError(String msg);

        void onShowLoading();
    }
}
