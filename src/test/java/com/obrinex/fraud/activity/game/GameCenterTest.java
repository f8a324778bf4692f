package com.obrinex.fraud.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.GameConfigBean;
import com.obrinex.fraud.widget.GenerateShortcutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigManager;

/**
 * The game centre lists the configured games and a game opens CmGameActivity; an exited game
 * offers the game-centre desktop shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void gameCentreListsTheConfiguredGamesAndOpensOne() {
        TestSupport.loadConfig();
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(context(), GameCenterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<GameConfigBean> games = ConfigManager.getInstance().getConfigBean().getGameRecommends();
        assertEquals(games.size(), activity.hotGameAdapter.getItemCount());
        assertEquals(ConfigManager.getInstance().getConfigBean().getGameBanners().size(), activity.bannerAdapter.getItemCount());

        RecyclerView hotGames = activity.findViewById(R.id.rv_hot_game);
        hotGames.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CmGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(activity.hotGameAdapter.games.get(0).getLandingUrl(), game.getStringExtra("game_id"));

        CmGameActivity playing = Robolectric.buildActivity(CmGameActivity.class, game).setup().get();
        assertFalse(playing.isFinishing());
    }

    @Test
    public void exitedGameOffersTheShortcutDialogOnceAndTheDialogPinsIt() {
        TestSupport.loadConfig();
        GameCenterActivity.isCreatedGameCenterShortcut = false; // static, may be left set by another test
        ActivityController<GameCenterActivity> gameCentre = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(context(), GameCenterActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent offered = playAndExit(gameCentre.get());
        assertEquals(GenerateShortcutDialog.class.getName(), offered.getComponent().getClassName());
        GenerateShortcutDialog dialog = Robolectric.buildActivity(GenerateShortcutDialog.class, offered).setup().get();
        assertNull("no window title bar over the card", dialog.findViewById(R.id.title));

        dialog.findViewById(R.id.tv_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GenerateShortcutDialog.GAME_CENTER_SHORTCUT_ID,
                context().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        assertEquals("创建成功", TestSupport.latestToast());
        assertNull("the next exit offers nothing", playAndExit(gameCentre.get()));
        gameCentre.destroy();
    }

    @Test
    public void aClosedOfferIsNotRepeated() {
        TestSupport.loadConfig();
        GameCenterActivity.isCreatedGameCenterShortcut = false; // static, may be left set by another test
        ActivityController<GameCenterActivity> gameCentre = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(context(), GameCenterActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(GenerateShortcutDialog.class, playAndExit(gameCentre.get())).setup().get()
                .findViewById(R.id.iv_dismiss).performClick();

        assertNull(playAndExit(gameCentre.get()));
        assertEquals(0, context().getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        gameCentre.destroy();
    }

    @Test
    public void myGamesExpandToEveryRowAndCollapseBackToFour() {
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(context(), GameCenterActivity.class)).setup().get();
        List<CardGameBean> games = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CardGameBean game = new CardGameBean();
            game.setText1("game " + i);
            games.add(game);
        }
        activity.getMyGames(games);
        RecyclerView myGames = activity.findViewById(R.id.rv_my_game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, myGames.getChildCount());

        activity.findViewById(R.id.tv_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, myGames.getChildCount());
        activity.findViewById(R.id.tv_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, myGames.getChildCount());
    }

    @Test
    public void runningGamePageOpensTheGameOfANewIntent() {
        ActivityController<CmGameActivity> page = Robolectric.buildActivity(CmGameActivity.class,
                CmGameActivity.getIntent(context(), "first")).setup();
        page.newIntent(CmGameActivity.getIntent(context(), "second"));
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> playing = new ArrayList<>();
        page.get().getWindow().getDecorView().findViewsWithText(playing, "正在玩：second", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, playing.size());
        page.destroy();
    }

    /** Plays the centre's first hot game, exits it, and returns the activity started then (or null). */
    private static Intent playAndExit(GameCenterActivity gameCentre) {
        RecyclerView hotGames = gameCentre.findViewById(R.id.rv_hot_game);
        hotGames.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<CmGameActivity> game = Robolectric.buildActivity(CmGameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle(); // the start broadcast
        ArrayList<View> exit = new ArrayList<>();
        game.get().getWindow().getDecorView().findViewsWithText(exit, "退出游戏", View.FIND_VIEWS_WITH_TEXT);
        exit.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the exit broadcast
        game.destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
