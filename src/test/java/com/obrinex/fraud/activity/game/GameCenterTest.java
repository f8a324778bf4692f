package com.obrinex.fraud.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.GameConfigBean;
import com.obrinex.fraud.widget.GenerateShortcutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.config2.ConfigManager;

/**
 * J27 (the game centre lists the configured games; a game opens CmGameActivity) and J28 (the
 * game-centre desktop shortcut).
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
    public void shortcutDialogPinsTheGameCentreAndTheLauncherCallbackConfirms() {
        // the game centre listens for the launcher's confirmation
        ActivityController<GameCenterActivity> gameCentre = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(context(), GameCenterActivity.class)).setup();
        GameCenterActivity.isCreatedGameCenterShortcut = false; // static, may be left set by another test
        GenerateShortcutDialog dialog = Robolectric.buildActivity(GenerateShortcutDialog.class,
                GenerateShortcutDialog.getIntentWithGameCenter(context(), false)).setup().get();

        dialog.findViewById(R.id.tv_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(GenerateShortcutDialog.GAME_CENTER_SHORTCUT_ID,
                context().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        assertTrue("MyReceiver posted ShortcutCreatedEvent", GameCenterActivity.isCreatedGameCenterShortcut);
        assertEquals("创建成功", TestSupport.latestToast());
        assertTrue(dialog.isFinishing());
        gameCentre.destroy();
    }

    @Test
    public void existingShortcutIsNotCreatedTwice() {
        GameCenterActivity.isCreatedGameCenterShortcut = false; // static, may be left set by another test
        GenerateShortcutDialog first = Robolectric.buildActivity(GenerateShortcutDialog.class,
                GenerateShortcutDialog.getIntentWithGameCenter(context(), false)).setup().get();
        first.findViewById(R.id.tv_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GenerateShortcutDialog second = Robolectric.buildActivity(GenerateShortcutDialog.class,
                GenerateShortcutDialog.getIntentWithGameCenter(context(), false)).setup().get();

        second.findViewById(R.id.tv_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("快捷方式已生成", TestSupport.latestToast());
        assertEquals(1, context().getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        assertTrue(second.isFinishing());
    }
}
