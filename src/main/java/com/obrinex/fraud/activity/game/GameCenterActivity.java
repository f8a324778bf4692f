package com.obrinex.fraud.activity.game;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.GameConfigBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.widget.GenerateShortcutDialog;

import app.adapter.GameBannerAdapter;
import app.adapter.HotGameAdapter;
import app.adapter.MyGameAdapter;
import app.config.keys.ConfigKeys;
import app.config2.ShortcutUtil;
import app.config2.SpStorage;
import app.event.ShortcutStateEvent;
import app.page.gamecenter.GameCenterContract;
import app.page.gamecenter.GameCenterPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Game centre: banners, "my games" and recommended games from GameCenterPresenter. Every game
 * opens in CmGameActivity, with its landing url as the game id.
 */
public class GameCenterActivity extends BaseActivity implements GameCenterContract.GameCenterView {

    /**
     * Set once the launcher reports the game-centre shortcut created; GenerateShortcutDialog then
     * treats the shortcut as existing.
     */
    public static boolean isCreatedGameCenterShortcut;

    public GameCenterPresenter presenter;
    public GameBannerAdapter bannerAdapter;
    public MyGameAdapter myGameAdapter;
    public HotGameAdapter hotGameAdapter;
    public View myGameLayout;
    public View expandView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center;
    }

    @Override
    public void initPresenter() {
        presenter = new GameCenterPresenter(mContext, this);
    }

    @Override
    public void initView() {
        View back = findViewById(R.id.app_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        myGameLayout = findViewById(R.id.ll_my_game);
        expandView = findViewById(R.id.tv_expand);

        RecyclerView bannerList = findViewById(R.id.rv_banner);
        bannerList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new GameBannerAdapter(mContext);
        bannerList.setAdapter(bannerAdapter);

        RecyclerView myGameList = findViewById(R.id.rv_my_game);
        myGameList.setLayoutManager(new LinearLayoutManager(mContext));
        myGameAdapter = new MyGameAdapter(mContext);
        myGameList.setAdapter(myGameAdapter);

        RecyclerView hotGameList = findViewById(R.id.rv_hot_game);
        hotGameList.setLayoutManager(new LinearLayoutManager(mContext));
        hotGameAdapter = new HotGameAdapter(mContext);
        hotGameList.setAdapter(hotGameAdapter);
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
        bannerAdapter.setListener(this::openGame);
        myGameAdapter.setListener(item -> CmGameActivity.startActivity(mContext, item.getClickUrl(), item.getText1(),
                item.getIcon() != null ? item.getIcon().getUrl() : null));
        hotGameAdapter.setListener(new HotGameAdapter.OnHotGameClickListener() {
            @Override
            public void onClickHotGameItem(GameConfigBean item) {
                openGame(item);
            }

            @Override
            public void onClickHotGameButton(GameConfigBean item) {
                openGame(item);
            }
        });
        expandView.setOnClickListener(v -> myGameAdapter.setExpanded(!myGameAdapter.isExpanded()));
    }

    @Override
    public void initData() {
        presenter.loadConfig();
    }

    private void openGame(GameConfigBean item) {
        CmGameActivity.startActivity(mContext, item.getLandingUrl(), item.getTitle(),
                item.getIcon() != null ? item.getIcon().getUrl() : null);
    }

    @Override
    public void getGameRecommend(List<GameConfigBean> games) {
        hotGameAdapter.setGames(games);
    }

    @Override
    public void getMyGames(List<CardGameBean> games) {
        myGameAdapter.setCards(games);
        myGameLayout.setVisibility(games == null || games.isEmpty() ? View.GONE : View.VISIBLE);
        // The toggle only matters when more rows exist than the collapsed four.
        expandView.setVisibility(games != null && games.size() > 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getGameBanner(List<GameConfigBean> banners) {
        bannerAdapter.setBanners(banners);
    }

    @Override
    public void getConfigInfoComplete() {
    }

    @Override
    public void getConfigInfoFail() {
        ToastUtils.showShort(R.string.no_network);
    }

    /**
     * "created_complete" (the launcher pinned the shortcut) ends the offers. A game that exited
     * (code 4 or 5; code 3 comes while it still plays) offers the shortcut dialog once, and only
     * while the shortcut does not exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortcutState(ShortcutStateEvent event) {
        if (!TextUtils.equals(event.shortcutId, GenerateShortcutDialog.GAME_CENTER_SHORTCUT_ID)) {
            return;
        }
        if (TextUtils.equals(event.state, "created_complete")) {
            isCreatedGameCenterShortcut = true;
        } else if (event.code != 3 && !isCreatedGameCenterShortcut
                && !ShortcutUtil.isShortcutExist(mContext, GenerateShortcutDialog.GAME_CENTER_SHORTCUT_NAME, event.shortcutId)
                && !(boolean) SpStorage.getConfigValue(mContext, ConfigKeys.shortcutFirstShowDialogGameCenter, false)) {
            SpStorage.putConfigValue(mContext, ConfigKeys.shortcutFirstShowDialogGameCenter, true);
            startActivity(GenerateShortcutDialog.getIntentWithGameCenter(mContext, false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
