// Stand-in for the CM game SDK's GameView (com.cmcm.cmgame): a list of the games the SDK was given, and a plain page with an exit button for the game being played.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class GameView extends FrameLayout {
    private final ScrollView listPage;
    private final LinearLayout gameList;
    private final LinearLayout playPage;
    private final TextView playTitle;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listPage = new ScrollView(context);
        gameList = new LinearLayout(context);
        gameList.setOrientation(LinearLayout.VERTICAL);
        listPage.addView(gameList);
        addView(listPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playPage = new LinearLayout(context);
        playPage.setOrientation(LinearLayout.VERTICAL);
        playPage.setGravity(Gravity.CENTER);
        playTitle = new TextView(context);
        playPage.addView(playTitle);
        Button exit = new Button(context);
        exit.setText("退出游戏");
        exit.setOnClickListener(v -> CmGameSdk.exitGame());
        playPage.addView(exit);
        playPage.setVisibility(GONE);
        addView(playPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CmGameSdk.setGameView(this);
    }

    /** Fills the list with one row (icon, name) per game; a tap starts that game. */
    public void inflate(Activity activity) {
        gameList.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        for (final GameInfo game : CmGameSdk.getGameInfoList()) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(android.R.drawable.sym_def_app_icon);
            if (CmGameSdk.getImageLoader() != null && game.getIconUrl() != null) {
                CmGameSdk.getImageLoader().loadImage(activity, game.getIconUrl(), icon, android.R.drawable.sym_def_app_icon);
            }
            row.addView(icon, iconSize, iconSize);
            TextView name = new TextView(activity);
            name.setText(game.getName());
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(v -> CmGameSdk.onGameClick(game));
            gameList.addView(row);
        }
        showList();
        CmGameSdk.notifyGameListReady();
    }

    void showPlaying(GameInfo game) {
        playTitle.setText("正在玩：" + game.getName());
        listPage.setVisibility(GONE);
        playPage.setVisibility(VISIBLE);
    }

    void showList() {
        playPage.setVisibility(GONE);
        listPage.setVisibility(VISIBLE);
    }
}
