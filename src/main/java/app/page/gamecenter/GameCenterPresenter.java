/*
 * Loads the game center config and passes it to the view in a fixed order: banners, then
 * recommendations, then matched games, then completion. When ConfigManager has no cached config,
 * or the view is null, it requests the config on an IO thread and delivers the results on the main
 * thread. Otherwise it sorts the cached lists and delivers them at once. The presenter is
 * registered on the default EventBus from its constructor until detachView. Each RefreshEvent
 * sends CardReporter's stored games to the view.
 */
package app.page.gamecenter;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.ConfigResp;
import com.obrinex.fraud.bean.GameConfigBean;

import lockscreen.api.LockScreenApi;
import app.config2.ApiClient;
import app.config2.CardReporter;
import app.config2.ConfigManager;
import app.event.RefreshEvent;
import com.obrinex.fraud.log.AntiLog;
import app.mvp.base.BasePresenter;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class GameCenterPresenter extends BasePresenter<GameCenterContract.GameCenterView> implements GameCenterContract.ConfigListener {

    public static final String TAG = "GameCenterPresenter";

    public GameCenterPresenter(Context context, GameCenterContract.GameCenterView view) {
        super(context, view);
        // register this presenter for bus events (see onRefreshEvent)
        EventBus.getDefault().register(this);
    }

    /**
     * Sorts the given list in place by ascending getSort, so the list object itself is reordered.
     * Null lists and lists of size 0 or 1 are left as they are. For example, sorts 3, 1, 2 become
     * 1, 2, 3.
     */
    private void sortByOrder(List<GameConfigBean> beans) {
        if (beans != null && beans.size() > 1) {
            Collections.sort(beans, new Comparator<GameConfigBean>() {
                @Override
                public int compare(GameConfigBean o1, GameConfigBean o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
    }

    @Override
    public void loadConfig() {

        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        AntiLog.error(TAG, "configBean = " + configBean);

        // Goes to the network when there is no cached config or no view. Every callback checks
        // view before using it, so a request made without a view still runs but delivers nothing.
        if (configBean == null || view == null) {
            String params = encryptParams(buildCommonParams(context));
            ApiClient.getInstance().create(LockScreenApi.class)
                    .getConfigInfo(params)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ConfigResp>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(ConfigResp data) {
                            AntiLog.error(TAG, "getConfigInfo = " + data);
                            // A response with no config bean skips all three list calls.
                            // onComplete still follows and reports completion.
                            if (view == null || data == null || data.getConfigBean() == null) {
                                return;
                            }
                            // Both lists are sorted before any view call, so banners and
                            // recommendations reach the view in ascending sort order.
                            sortByOrder(data.getConfigBean().getGameBanners());
                            sortByOrder(data.getConfigBean().getGameRecommends());
                            view.getGameBanner(data.getConfigBean().getGameBanners());
                            view.getGameRecommend(data.getConfigBean().getGameRecommends());
                            view.getMyGames(buildMyGames(data.getConfigBean().getGameRecommends()));
                        }

                        @Override
                        public void onComplete() {
                            if (view == null) {
                                return;
                            }
                            // RxJava calls onComplete after onNext for a successful response, so
                            // completion comes after the three list callbacks.
                            view.getConfigInfoComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AntiLog.error(TAG, "getConfigInfo = error");
                            if (view == null) {
                                return;
                            }
                            // RxJava ends a stream with either onComplete or onError, never both,
                            // so the view sees exactly one of the two signals.
                            view.getConfigInfoFail();
                        }
                    });
        } else {
            AntiLog.error(TAG, "not need request again");
            // Runs only when view is non-null. It makes the same calls in the same order as
            // onNext, then completes, all on the calling thread. An exception from any of these
            // calls is logged and dropped, and in that case getConfigInfoComplete may never be
            // called.
            try {
                sortByOrder(configBean.getGameBanners());
                sortByOrder(configBean.getGameRecommends());
                view.getGameBanner(configBean.getGameBanners());
                view.getGameRecommend(configBean.getGameRecommends());
                view.getMyGames(buildMyGames(configBean.getGameRecommends()));
                view.getConfigInfoComplete();
            } catch (Exception e) {
                AntiLog.error(TAG, "not need request again error +++++");
            }
        }
    }

    @Override
    public void detachView() {
        // Pairs with the register in the constructor. After this returns, onRefreshEvent is no
        // longer called for this presenter.
        super.detachView();
        // unregister this presenter from bus events
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null, not an empty list, when there are no stored cards or no recommendations.
     * Otherwise it keeps each stored card whose formatted click URL equals a recommendation's
     * formatted landing URL. It copies that recommendation's id and sort into the card, which
     * changes the card itself. For example, a card with click URL A, checked against landing URLs
     * B and A, takes the second recommendation's id and sort. A card with no matching URL is left
     * out.
     */
    private List<CardGameBean> buildMyGames(List<GameConfigBean> gameRecommends) {
        List<CardGameBean> cards = CardReporter.getGames();
        if (cards == null || cards.size() == 0) {
            return null;
        }
        if (gameRecommends == null || gameRecommends.size() == 0) {
            return null;
        }
        List<CardGameBean> games = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            CardGameBean item = cards.get(i);
            String clickUrl = CardReporter.formatUrl(item.getClickUrl());
            for (int j = 0; j < gameRecommends.size(); j++) {
                GameConfigBean gameConfigBean = gameRecommends.get(j);
                String landingUrl = CardReporter.formatUrl(gameConfigBean.getLandingUrl());
                // TextUtils.equals treats two nulls as equal, so a card and a recommendation whose
                // URLs both format to null still match.
                if (TextUtils.equals(clickUrl, landingUrl)) {
                    item.setGameId(gameConfigBean.getId());
                    item.setSort(gameConfigBean.getSort());
                    games.add(item);
                    // Stops at the first match, so each card is added at most once even when
                    // several recommendations share its URL.
                    break;
                }
            }
        }
        // The final order comes from CardReporter.sortGames, not from the order of the
        // recommendations.
        CardReporter.sortGames(games);
        return games;
    }

    /**
     * MAIN mode delivers the event on the main thread, so the view is updated directly. Unlike
     * loadConfig, this sends CardReporter's full game list without matching it against
     * recommendations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (view != null) {
            view.getMyGames(CardReporter.getGames());
        }
    }
}
