/*
 * Declares both sides of the game center screen. A ConfigListener starts config loading. An
 * AutoDisposable view receives the banner, recommended and my-games lists, followed by a signal
 * that loading completed or failed.
 */
package app.page.gamecenter;

import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.GameConfigBean;

import app.mvp.base.AutoDisposable;

import java.util.List;

public interface GameCenterContract {

    interface ConfigListener {
        void loadConfig();
    }

    interface GameCenterView extends AutoDisposable {
        void getGameRecommend(List<GameConfigBean> games);

        void getMyGames(List<CardGameBean> games);

        void getGameBanner(List<GameConfigBean> banners);

        void getConfigInfoComplete();

        void getConfigInfoFail();
    }
}
