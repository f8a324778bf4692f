// Stand-in for the CM game SDK (com.cmcm.cmgame), a vendor library no registry serves: its GameView lists the games it is given, and a started game is a plain page there; start and exit go out as the "cmgamesdk_game_state" local broadcasts.
package com.cmcm.cmgame;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * No game server stands behind it: the games come from setGameInfoList (a test, or a try by
 * hand), there are no ads and no accounts. A game plays inside the GameView created last.
 */
public class CmGameSdk {
    private static final String TAG = "CmGameSdk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<GameInfo> games = new ArrayList<>();
    private static IImageLoader imageLoader;
    private static WeakReference<GameView> gameViewRef = new WeakReference<>(null);
    private static GameInfo playing;
    private static long playStart;
    private static IAppCallback appCallback;
    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static IGameExitInfoCallback gameExitInfoCallback;
    private static IGameListReadyCallback gameListReadyCallback;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader loader) {
        imageLoader = loader;
        Log.i(TAG, "init for app id " + appInfo.getAppId() + ", host " + appInfo.getAppHost() + " in " + application.getPackageName());
    }

    /** The games GameView lists. */
    public static void setGameInfoList(List<GameInfo> gameInfos) {
        games.clear();
        games.addAll(gameInfos);
    }

    /** No account service stands behind the stand-in, so there is no login to hand on. */
    public static void initCmGameAccount() {
        Log.i(TAG, "initCmGameAccount: no account service");
    }

    /**
     * The start broadcast goes out on the next main-loop turn, so a receiver registered right
     * after this call still gets it.
     */
    public static void startH5Game(String gameId) {
        start(gameId, "app");
    }

    static void start(String gameId, String launchFrom) {
        GameInfo game = null;
        for (GameInfo info : games) {
            if (info.getGameId().equals(gameId)) {
                game = info;
            }
        }
        playing = game != null ? game : new GameInfo(gameId, gameId, null);
        playStart = SystemClock.elapsedRealtime();
        final GameView view = gameViewRef.get();
        final GameInfo started = playing;
        MAIN.post(() -> sendState(view, started, "start", 0L, launchFrom));
        view.showPlaying(started);
    }

    static void onGameClick(GameInfo game) {
        if (appCallback != null) {
            appCallback.gameClickCallback(game.getName(), game.getGameId());
        }
        start(game.getGameId(), "game_list");
    }

    /** Ends the running game: the exit broadcast carries the play time in ms. */
    static void exitGame() {
        GameView view = gameViewRef.get();
        GameInfo game = playing;
        long playTime = SystemClock.elapsedRealtime() - playStart;
        playing = null;
        view.showList();
        sendState(view, game, "exit", playTime, null);
        if (gamePlayTimeCallback != null) {
            gamePlayTimeCallback.gamePlayTimeCallback(game.getName(), (int) (playTime / 1000));
        }
        if (gameExitInfoCallback != null) {
            gameExitInfoCallback.gameExitInfoCallback("{\"gameId\":\"" + game.getGameId() + "\",\"playTime\":" + playTime + "}");
        }
    }

    private static void sendState(GameView view, GameInfo game, String state, long playTime, String launchFrom) {
        Intent intent = new Intent("cmgamesdk_game_state");
        intent.putExtra("game_id", game.getGameId());
        intent.putExtra("game_name", game.getName());
        intent.putExtra("game_state", state);
        intent.putExtra("play_time", playTime);
        intent.putExtra("launch_from", launchFrom);
        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
    }

    static void setGameView(GameView view) {
        gameViewRef = new WeakReference<>(view);
    }

    static List<GameInfo> getGameInfoList() {
        return games;
    }

    static IImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Posted, so a callback set right after GameView.inflate is told too. */
    static void notifyGameListReady() {
        MAIN.post(() -> {
            if (gameListReadyCallback != null) {
                gameListReadyCallback.onGameListReady();
            }
        });
    }

    public static void setAppCallback(IAppCallback callback) {
        appCallback = callback;
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        gameExitInfoCallback = callback;
    }

    public static void setGameListReadyCallback(IGameListReadyCallback callback) {
        gameListReadyCallback = callback;
    }

    /** The stand-in shows no ads, so this callback is never called and is not kept. */
    public static void setGameAdCallback(IGameAdCallback callback) {
    }

    /** The stand-in has no accounts, so this callback is never called and is not kept. */
    public static void setGameAccountCallback(IGameAccountCallback callback) {
    }

    /** Game states go out only as the local broadcast, so this callback is not kept. */
    public static void setGameStateCallback(IGameStateCallback callback) {
    }

    public static void removeAppCallback() {
        appCallback = null;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static void removeGameExitInfoCallback() {
        gameExitInfoCallback = null;
    }

    public static void removeGameListReadyCallback() {
        gameListReadyCallback = null;
    }

    public static void removeGameAdCallback() {
    }

    public static void removeGameAccountCallback() {
    }
}
