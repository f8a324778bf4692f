package app.main.core.presenter;

import android.content.Context;

import com.obrinex.fraud.InitApp;

import app.fraud.main.thread.MainThreadHelper;
import app.mvp.base.BasePresenter;
import app.mvp.contract.BaseContract;

/**
 * Presenter of the power scan page: once created, it tells the view the charging state from the
 * main thread, which starts the charge line and the next page's ad.
 */
public class ScanPresenter extends BasePresenter<BaseContract.View2> {

    public ScanPresenter(Context context, BaseContract.View2 view) {
        super(context, view);
        MainThreadHelper.getHandler().post(() -> {
            if (this.view != null) {
                this.view.loadChargeLineAndAd(InitApp.getInstance().isCharging());
            }
        });
    }
}
