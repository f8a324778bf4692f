package app.fraud.core.presenter;

import android.content.Context;

import app.mvp.base.BasePresenter;
import app.mvp.contract.AntifraudContract;

/**
 * Presenter of the anti-fraud result page. The page asks it for nothing: the anti-fraud config
 * carries no data the page shows, so nothing is fetched.
 */
public class AntifraudConfigPresenter extends BasePresenter<AntifraudContract.View2> {

    public AntifraudConfigPresenter(Context context, AntifraudContract.View2 view) {
        super(context, view);
    }
}
