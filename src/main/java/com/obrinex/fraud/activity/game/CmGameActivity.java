/*
 * Hosts a game SDK screen: with no game_id extra it shows the layout's game list, otherwise it
 * starts that H5 game directly, and in both cases it labels the recent-tasks entry and loads the
 * launcher icon into it. The activity registers itself as the SDK's listener for clicks, play
 * time, ads, account, exit info and list readiness, and it listens on a local broadcast for game
 * state changes. State changes, clicks, ad actions and list readiness become analytics reports or
 * ShortcutStateEvent posts on the EventBus. Each new intent runs the whole setup again, and
 * onDestroy detaches every listener and the receiver.
 */
package com.obrinex.fraud.activity.game;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.GameView;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.networktest.base.BaseActivity;
import app.config2.RefreshHandler;

import app.event.ShortcutStateEvent;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.IGameStateCallback;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public class CmGameActivity extends BaseActivity implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback, IGameExitInfoCallback, IGameListReadyCallback, Handler.Callback {

    /**
     * Shared with the state receiver through getHandler, which schedules the delayed start event
     * on it; it is built with this activity, which also implements Handler.Callback.
     */
    public RefreshHandler handler = new RefreshHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_cmgame_classify;
    }


    @Override
    public void initView() {
        // onNewIntent calls this again, so everything in initGame must tolerate running more than
        // once.
        initGame();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Reads the current getIntent(), so onNewIntent must call setIntent first for a new game_id to
     * take effect; it picks list or single game, then wires listeners and the receiver.
     */
    private void initGame() {

        Intent vivo = getIntent();
        // The notice is shown only below 5.0, and setup continues after it either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }

        // Account setup runs on every call, before the list is inflated or a game is started.
        CmGameSdk.initCmGameAccount();
        if (vivo != null) {
            String gameId = vivo.getStringExtra("game_id");
            // An empty or missing game_id selects the game list; any other value starts that game
            // directly.
            if (TextUtils.isEmpty(gameId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 设置游戏中心名称 及Icon
                    ActivityManager.TaskDescription taskDescription =
                            new ActivityManager.TaskDescription("游戏中心");
                    // A label-only task description is set at once; the version with the icon
                    // replaces it once Glide finishes decoding.
                    setTaskDescription(taskDescription);
                    com.bumptech.glide.Glide.with(InitApp.getAppContext())
                            .asBitmap()
                            .load(R.drawable.ic_game_launcher)
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull final Bitmap bitmap,
                                                    @Nullable final com.bumptech.glide.request.transition.Transition<? super Bitmap> target) {
                                    // The bitmap arrives asynchronously, so the activity may
                                    // already be destroyed; setting a task description is skipped
                                    // in that case.
                                    if (!isDestroyed()) {
                                        ActivityManager.TaskDescription temp
                                                = new ActivityManager.TaskDescription("游戏中心", bitmap);
                                        setTaskDescription(temp);
                                    }
                                }
                            });
                }
                // Only the list branch uses the layout's gameView; inflate receives this activity.
                final GameView gameView = findViewById(R.id.gameView);
                gameView.inflate(this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //游戏名称 游戏Icon
                    ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("游戏");
                    setTaskDescription(taskDescription);
                    com.bumptech.glide.Glide.with(InitApp.getAppContext())
                            .asBitmap()
                            .load(R.drawable.ic_game_launcher)
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull final Bitmap bitmap,
                                                    @Nullable final com.bumptech.glide.request.transition.Transition<? super Bitmap> target) {
                                    if (!isDestroyed()) {
                                        ActivityManager.TaskDescription temp
                                                = new ActivityManager.TaskDescription("游戏", bitmap);
                                        setTaskDescription(temp);
                                    }
                                }
                            });
                }
                AntiLog.error(TAG, gameId);
                CmGameSdk.startH5Game(gameId);
            }
        }
        // The casts only pick the interface type for each setter; every listener is this same
        // activity, and onDestroy removes each one.
        CmGameSdk.setAppCallback((IAppCallback) this);
        CmGameSdk.setGamePlayTimeCallback((IGamePlayTimeCallback) this);
        CmGameSdk.setGameAdCallback((IGameAdCallback) this);
        CmGameSdk.setGameAccountCallback((IGameAccountCallback) this);
        CmGameSdk.setGameExitInfoCallback((IGameExitInfoCallback) this);
        CmGameSdk.setGameListReadyCallback((IGameListReadyCallback) this);
        registerStateReceiver();
    }

    public BroadcastReceiver receiver;

    private void registerStateReceiver() {
        // 重新初始化时先注销旧的接收器，避免重复注册
        if (receiver != null) {
            unregisterStateReceiver();
        }
        // Missing extras fall back to null strings and zero numbers, so a state broadcast without
        // play_time counts as a short session.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String gameId = intent.getStringExtra("game_id");
                String gameName = intent.getStringExtra("game_name");
                String launchFrom = intent.getStringExtra("launch_from");
                int gameType = intent.getIntExtra("game_type", 0);
                String gameState = intent.getStringExtra("game_state");
                long playTime = intent.getLongExtra("play_time", 0);
                AntiLog.info("cmgamesdk_Main2Activity", "GameStateBroadcast::gameId:" + gameId +
                        " gameName:" + gameName + " gameType:" + gameType + " gameState:" + gameState
                        + " playTime：" + playTime + " launchFrom：" + launchFrom);
                if (TextUtils.equals(gameState, "exit")) {
                    // The limit is 1000*60*3 = 180000: a play_time of 200000 posts state 5, while
                    // 180000 or less, including the 0 default, posts state 4; either way the
                    // activity then finishes.
                    if (playTime > 1000 * 60 * 3) {
                        EventBus.getDefault().post(new ShortcutStateEvent("lockscreen_gamecenter", 5, "send_created"));
                    } else {
                        EventBus.getDefault().post(new ShortcutStateEvent("lockscreen_gamecenter", 4, "send_created"));
                    }
                    finish();
                }
                if (TextUtils.equals(gameState, "start")) {
                    // Reports the started game's id; the double-brace HashMap is an anonymous
                    // subclass holding that one entry.
                    EventReporter.reportEvent("mz_report_game_center_play", new HashMap<String, String>() {
                        {
                            put("gameId", gameId);
                        }
                    });
                    // Posts state 3 after a 5000 delay on the shared handler, but only if the
                    // activity has not begun finishing by then, for example after an exit
                    // broadcast.
                    getHandler(CmGameActivity.this).postDelayed(() -> {
                        if (!isFinishing()) {
                            EventBus.getDefault().post(new ShortcutStateEvent("lockscreen_gamecenter", 3, "send_created"));
                        }
                    }, 5000);
                }
            }
        };

        // LocalBroadcastManager delivers only intents sent inside this process with the action
        // cmgamesdk_game_state.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, new IntentFilter("cmgamesdk_game_state"));
    }

    private void unregisterStateReceiver() {
        // Acts on the current receiver field; registerStateReceiver calls this before replacing
        // the field so the old instance stops receiving.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * 唤起游戏
     *
     * @param context 上下文
     */
    public static Intent getIntent(Context context, String gameId) {
        // Passes null for both the name and the logo.
        return getIntent(context, gameId, null, null);
    }

    public static void startActivity(Context context, String gameId) {
        startActivity(context, gameId, null, null);
    }

    /**
     * 启动游戏中心页面
     *
     * @param context  上下文
     * @param gameId   游戏ID
     * @param gameName 游戏名称
     * @param gameLogo 游戏 Logo
     */
    public static Intent getIntent(Context context, String gameId, String gameName,
                                   String gameLogo) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context; of these
        // extras, initGame reads only game_id.
        Intent intent = new Intent(context, CmGameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        intent.putExtra("game_logo", gameLogo);
        return intent;
    }

    public static void startActivity(Context context, String gameId, String gameName,
                                     String gameLogo) {
        // Any exception from starting the activity is caught and dropped, so callers get no signal
        // of failure.
        try {
            context.startActivity(CmGameActivity.getIntent(context, gameId, gameName, gameLogo));
        } catch (Exception e) {

        }
    }

    /**
     * 点击的游戏回调
     */
    @Override
    public void gameClickCallback(final String gameName, final String gameID) {
        AntiLog.debug("cmgamesdk_Main2Activity", gameID + "----" + gameName);
        // Each click reports both the name and the id under one event key.
        EventReporter.reportEvent("mz_report_game_cm_center_play", new HashMap<String, String>() {
            {
                put("gameName", gameName);
                put("gameID", gameID);
            }
        });
    }

    /**
     * 游戏退出信息回调
     */
    @Override
    public void gameExitInfoCallback(String info) {
        AntiLog.debug("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + info);
    }

    /**
     * 游戏计时回调
     */
    @Override
    public void gamePlayTimeCallback(String gameName,
                                     int playTimeInSeconds) {
        AntiLog.debug("cmgamesdk_Main2Activity", "play game ：" + gameName + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each setter from initGame, clears the game state callback as well, and
        // unregisters the receiver last.
        CmGameSdk.removeAppCallback();
        CmGameSdk.setGameStateCallback((IGameStateCallback) null);
        CmGameSdk.removeGamePlayTimeCallback();
        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();

        unregisterStateReceiver();
    }

    /**
     * 游戏内广告事件回调
     */
    @Override
    public void onGameAdAction(String gameId, final int gameType, final int adAction,
                               final String adChannel) {
        AntiLog.debug("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + gameType
                + " adAction: " + adAction + " adChannel: " + adChannel);
        // The event name comes from adAction: 1 gives the exposure event, 2 the click event, and
        // any other value, such as 3, the others event; gameType is sent under the adType key.
        EventReporter.reportEvent(
                adAction == 1 ? "mz_report_game_ad_exposure"
                        : adAction == 2 ? "mz_report_game_ad_click"
                        : "mz_report_game_ad_others_event"
                , new HashMap<String, String>() {
                    {
                        put("gameId", gameId);
                        put("adType", String.valueOf(gameType));
                        put("adAction", String.valueOf(adAction));
                        put("adChannel", adChannel);
                    }
                });
    }

    @Override
    public void onGameListReady() {
        //游戏列表就绪回调
        EventReporter.reportUserGroupEvent("mz_report_game_cm_center");
        AntiLog.debug("cmgamesdk_Main2Activity", "onGameListReady");
    }

    @Override
    public void onGameAccount(String loginInfo) {
        // 登录信息可能含账号凭据，不写入日志
        AntiLog.debug("cmgamesdk_Main2Activity", "onGameAccount");
    }

    /**
     * Static accessor used by the receiver's lambda through CmGameActivity.this.
     */
    public static RefreshHandler getHandler(CmGameActivity activity) {
        return activity.handler;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false tells the Handler the message was not consumed, so its default handling
        // still runs.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent inside initGame would still return the old intent and its
        // old game_id.
        setIntent(intent);
        initView();//初始化游戏
    }

    @Override
    public void onLoadingChanged(boolean isMainThread) {
    }
}
