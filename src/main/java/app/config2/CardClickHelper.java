/*
 * Turns a tap on a card into an action chosen by the card's click type. The handleCardClick
 * overloads fill in defaults and all end in handleCardClickWithNetworkCheck. That method filters
 * the click, then calls dispatchCardAction. dispatchCardAction opens the card's URL according to
 * its type and then hands the click to EventReporter. startActivitySafely separately launches an
 * intent from the application context and reports whether it started.
 */
package app.config2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.game.CmGameActivity;
import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.ToastBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.utils.NetUtils;

import app.report.EventReporter;

/**
 * Holds no state; every method is static.
 */
public class CardClickHelper {
    public static final String TAG = "h0";

    /**
     * 卡片点击事件统一入口
     */
    public static void handleCardClick(Context context, CardBaseBean bean) {
        // Defaults: the fast-click check is on and the click is reported.
        handleCardClick(context, bean, true);
    }

    public static void handleCardClick(Context context, CardBaseBean bean, boolean checkClickTooFast) {
        handleCardClick(context, bean, checkClickTooFast, true);
    }

    public static void handleCardClick(Context context, CardBaseBean bean, boolean checkClickTooFast, boolean reportClick) {
        handleCardClick(context, bean, checkClickTooFast, reportClick, false);
    }

    public static void handleCardClick(final Context context, final CardBaseBean bean,
                                       boolean checkClickTooFast,
                                       final boolean reportClick, boolean isExternal) {
        // isExternal and requestNetIfFail only matter for click type 1, where dispatchCardAction
        // passes them on to LinkOpener.open.
        handleCardClickWithNetworkCheck(context, bean, checkClickTooFast, reportClick, isExternal, false);
    }

    public static void handleCardClickWithNetworkCheck(final Context context, final CardBaseBean bean,
                                                       boolean checkClickTooFast,
                                                       final boolean reportClick, boolean isExternal,
                                                       boolean requestNetIfFail) {
        // The throttle check runs before the null check, so a click can be dropped as too fast
        // even when bean is null.
        if (checkClickTooFast) { //防止重复点击
            if (ClickThrottle.isWithinInterval()) {
                AntiLog.debug(TAG, "click too fast");
                return;
            }
        }
        if (bean == null) {
            return;
        }
        try {
            int clickType;
            clickType = bean.getClickType();
            // CardRiskBean 的点击不在此处理
            if (!(bean instanceof CardRiskBean)) {
                // Network availability is tested on the application context, not the caller's.
                // With no network nothing is dispatched or reported; a ToastBean with the
                // no-network text is posted on the "toast" event instead. A CardRiskBean gets
                // neither: the call just returns.
                if (NetUtils.isNetworkAvailable(InitApp.getAppContext())) {
                    dispatchCardAction(context, bean, clickType, reportClick, isExternal, requestNetIfFail);
                } else {
                    ToastBean toastBean = new ToastBean(InitApp.getAppContext().getString(R.string.no_network_no_content_tips), 4000);
                    EventBusHelper.getInstance().post("toast", toastBean);
                }
            }
        } catch (Exception e) {
            // Any exception from getClickType or from dispatch is printed and swallowed, so the
            // caller gets no signal, and the EventReporter call is skipped if the throw came
            // before it.
            e.printStackTrace();
        }
    }

    public static void dispatchCardAction(Context context, CardBaseBean bean, int clickType, boolean reportClick) {
        dispatchCardAction(context, bean, clickType, reportClick, false);
    }

    public static void dispatchCardAction(Context context, CardBaseBean bean, int clickType, boolean reportClick, boolean isExternal) {
        dispatchCardAction(context, bean, clickType, reportClick, isExternal, false);
    }

    public static void dispatchCardAction(Context context, CardBaseBean bean, int clickType, boolean reportClick, boolean isExternal, boolean requestNetIfFail) {
        // Types 1 and 2 do nothing when the click URL is empty; any type other than 1, 2 or 3
        // opens nothing.
        if (clickType == 1) { //deeplink
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                LinkOpener.open(context, bean.getClickUrl(), false, isExternal, bean.getFinishDeepLink(), requestNetIfFail);
            }
        } else if (clickType == 2) { //系统浏览器
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                LinkOpener.openInBrowser(context, bean.getClickUrl());
            }
        } else if (clickType == 3) {
            if (!TextUtils.isEmpty(bean.getClickUrl())) {
                // For type 3 the card is also reported through CardReporter, before the game
                // activity starts and in addition to the EventReporter call below.
                CardReporter.report(bean);
                if (bean instanceof CardGameBean) {
                    // Game cards also pass their text1 and icon URL, with null when the card has
                    // no icon.
                    CmGameActivity.startActivity(InitApp.getAppContext(), bean.getClickUrl(), ((CardGameBean) bean).getText1(), ((CardGameBean) bean).getIcon() != null ? ((CardGameBean) bean).getIcon().getUrl() : null);
                } else {
                    CmGameActivity.startActivity(InitApp.getAppContext(), bean.getClickUrl());
                }
            }
        }
        // Runs for every click type, including unknown types and empty URLs, with reportClick
        // passed through.
        EventReporter.reportCardClick(bean, clickType, reportClick);
    }

    /**
     * Returns true only when startActivity returned without throwing; a null intent or any thrown
     * exception is logged and yields false.
     */
    public static boolean startActivitySafely(Intent intent) {
        if (intent != null) {
            try {
                InitApp.getAppContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                AntiLog.debug(TAG, "Start activity fail:" + intent);
                e.printStackTrace();
            }
        } else {
            AntiLog.debug(TAG, "Can not start null intent!");
        }
        return false;
    }

}
