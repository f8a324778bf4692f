/*
 * A menu screen that lists fixed labels in a RecyclerView and, on a tap, launches the matching
 * feature screen with hardcoded sample data. onCreate shows which environment AppConstants
 * reports, fills MenuAdapter with menuItems, and registers a listener that switches on the tapped
 * label string. MenuAdapter builds each row in code as a vertical LinearLayout holding a padded
 * TextView and a thin grey divider, and hands the row's label back to the listener. Because of
 * this, every switch case must match a list entry character for character.
 */
package com.obrinex.fraud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.app.AppScanActivity;
import com.obrinex.fraud.activity.cooling.CoolingActivity;
import com.obrinex.fraud.activity.game.GameCenterActivity;
import com.obrinex.fraud.activity.internet.NetworkScan2Activity;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.activity.rubbish.CleaningRubbishActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.activity.virus.CleanVirusActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.bean.ChargeNoticeConfigsBean;
import com.obrinex.fraud.bean.LockScreenConfigBean;
import com.obrinex.fraud.bean.LockScreenHotTopicBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

import app.constants.AppConstants;
import com.obrinex.fraud.log.AntiLog;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import app.config2.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.ad.promo.ScanRecordManager;

public class MainActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    /**
     * Holds 19 labels, each matched by a case in the click switch. Arrays.asList returns a
     * fixed-size list, so entries can be replaced but not added or removed.
     */
    public List<String> menuItems = Arrays.asList("耗电清理","垃圾清理","内存加速","手机降温","病毒查杀","网络加速","应用检测","锁屏(热词流，延迟两秒)",
            "防诈骗清理（系统）", "壁纸", "铃声", "充电提醒", "充电Dialog", "游戏中心","耗电清理new","判断X5内核",
            "开屏页","充电锁屏","H5信息流");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_activity_main);

        TextView tvDebug = findViewById(R.id.tv_debug);
        // Shows 测试环境 when isDebugMode() is true, otherwise 生产环境.
        tvDebug.setText(AppConstants.isDebugMode() ? "测试环境" : "生产环境");

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenuAdapter();
        // The items are set before setAdapter, so the first getItemCount call already sees all 19
        // rows, because setItems does not notify the adapter.
        adapter.setItems(menuItems);
        recyclerView.setAdapter(adapter);

        // Registering after setAdapter still works because each row's click handler reads the
        // adapter's listener field at click time, not at bind time.
        adapter.setOnItemClickListener(item -> {
            // A String switch compares with equals. A label with no matching case does nothing
            // when tapped.
            switch (item) {
                case "耗电清理":
                    // Two screens are started back to back here: first the lock screen check with
                    // 1, then AppScannerActivity with fixed result texts.
                    LockScreenActivity.startIfNeed(this, 1);
                    AppScannerActivity.startActivity(this,2,"已清理4个后台耗电进程","4个");
                    break;
                case "垃圾清理":
                    // A one-element list holding 8 is passed along with 2 and 0L.
                    ArrayList<Integer> integers = new ArrayList<>();
                    integers.add(8);
                    CleaningRubbishActivity.getInstance(getApplicationContext(),2,0L,integers );
                    break;
                case "锁屏(热词流，延迟两秒)":
                    // Builds a sample hot-topic bean. The menu label promises a two-second delay,
                    // and the bean gets setSceneDelayTime(2).
                    LockScreenHotTopicBean lockScreenHotTopicBean = new LockScreenHotTopicBean();
                    lockScreenHotTopicBean.setType(5);
                    lockScreenHotTopicBean.setHeadDisplayType(2);
                    lockScreenHotTopicBean.setId(1);
                    lockScreenHotTopicBean.setHeadLabel("热点新闻");
                    lockScreenHotTopicBean.setButtonText("查看更多 >>>");
                    lockScreenHotTopicBean.setCardBuzzwordNum(6);
                    lockScreenHotTopicBean.setSeriesAdNum(1);
                    lockScreenHotTopicBean.setAdDisplayPlace(1);
                    lockScreenHotTopicBean.setButtonTextColor("#ff0000");
                    lockScreenHotTopicBean.setAdId(243);
                    lockScreenHotTopicBean.setSceneDelayTime(2);
                    lockScreenHotTopicBean.setLandingUrl("http://landing.adpartner.example/?qid=B27");
                    LockScreenActivity.startIfNeedDelay(getApplicationContext(), 1,lockScreenHotTopicBean);
                    break;
                case "充电锁屏":
                    // Built as LockScreenConfigBean but held as BaseChargeBean. Only setType(1) is
                    // set before it goes to the same startIfNeedDelay call that the hot-topic case
                    // uses.
                    BaseChargeBean lockScreenConfigBean = new LockScreenConfigBean();
                    lockScreenConfigBean.setType(1);
                    LockScreenActivity.startIfNeedDelay(getApplicationContext(), 1,lockScreenConfigBean);
                    break;
                case "内存加速":
                    startActivity(CommonScanActivity.getIntent(this));
                    break;

                case "手机降温":
                    CoolingActivity.getInstance(this);
                    break;

                case "病毒查杀":
                    CleanVirusActivity.start(this);
                    break;
                case "网络加速":
                    // This case and 防诈骗清理（系统） both wrap a ScanRecordManager check type in a
                    // CardRiskBean. They differ in the check type and in the target activity.
                    CardRiskBean cardRiskBean = new CardRiskBean();
                    cardRiskBean.setCheckType(ScanRecordManager.SCAN_TYPE_NETWORK_SPEED);
                    NetworkScan2Activity.start(this, cardRiskBean);
                    break;

                case "应用检测":
                    AppScanActivity.start(this);
                    break;

                case "防诈骗清理（系统）":
                    CardRiskBean bean = new CardRiskBean();
                    bean.setCheckType(ScanRecordManager.SCAN_TYPE_SYSTEM);
                    CommonScanActivity.start(this, bean);
                    break;
                // Both 壁纸 and 铃声 open the same LauncherActivity, where the choice between
                // wallpaper and ringtone is made.
                case "壁纸":
                    startActivity(new Intent(this, LauncherActivity.class));
                    break;
                case "铃声":
                    startActivity(new Intent(this, LauncherActivity.class));
                    break;

                // The two labels fall through to shared code. The JSON is parsed into a
                // ChargeNoticeConfigsBean on every tap, and the label then picks the screen.
                case "充电提醒":
                case "充电Dialog":
                    ChargeNoticeConfigsBean chargeNoticeConfigsBean = JsonUtils.fromJson(("{\n" +
                            "\t\t\t\"id\": 1,\n" +
                            "\t\t\t\"name\": \"充电提醒\",\n" +
                            "\t\t\t\"priorLevel\": 1,\n" +
                            "\t\t\t\"boundaryDisplayTime\": 60,\n" +
                            "\t\t\t\"putInto\": true,\n" +
                            "\t\t\t\"putIntoButtonText\": \"立即加速\",\n" +
                            "\t\t\t\"putIntoButtonBackgroundColor\": \"#0DC098\",\n" +
                            "\t\t\t\"putIntoLandingType\": 1,\n" +
                            "\t\t\t\"putIntoLandingUrl\": \"lockscreen://com.obrinex.fraud/page?pageName=power_clean&scene=2\",\n" +
                            "\t\t\t\"putIntoResetInterval\": 1,\n" +
                            "\t\t\t\"putIntoAdType\": 1,\n" +
                            "\t\t\t\"putIntoAdId\": 215,\n" +
                            "\t\t\t\"pullOut\": true,\n" +
                            "\t\t\t\"pullOutButtonText\": \"清理耗电\",\n" +
                            "\t\t\t\"pullOutButtonBackgroundColor\": \"#0DC098\",\n" +
                            "\t\t\t\"pullOutLandingUrl\": \"lockscreen://com.obrinex.fraud/page?pageName=power_clean&scene=2\",\n" +
                            "\t\t\t\"pullOutResetInterval\": 1,\n" +
                            "\t\t\t\"pullOutAdId\": 215,\n" +
                            "\t\t\t\"effectiveDate\": 20210427,\n" +
                            "\t\t\t\"endDate\": 20210530,\n" +
                            "\t\t\t\"startTime\": 0,\n" +
                            "\t\t\t\"endTime\": 24,\n" +
                            "\t\t\t\"openImeiBlacklist\": false,\n" +
                            "\t\t\t\"openAppBlacklist\": false,\n" +
                            "\t\t\t\"openPhoneBlacklist\": false,\n" +
                            "\t\t\t\"blockDeveloper\": false,\n" +
                            "\t\t\t\"blockDeveloperConnectComputer\": false,\n" +
                            "\t\t\t\"putCardEffective\": false,\n" +
                            "\t\t\t\"isAppWhitelist\": false,\n" +
                            "\t\t\t\"productType\": 1\n" +
                            "\t\t}"), ChargeNoticeConfigsBean.class);
                    // 充电提醒 opens ChargeActivity and 充电Dialog opens ChargeDialog. Both receive
                    // ACTION_POWER_CONNECTED, as if a charger had just been connected.
                    if ("充电提醒".equals(item)) {
                        ChargeActivity.start(this,
                                Intent.ACTION_POWER_CONNECTED,
                                chargeNoticeConfigsBean);
                    } else {
                        ChargeDialog.start(this,
                                Intent.ACTION_POWER_CONNECTED,
                                chargeNoticeConfigsBean);
                    }
                    break;
                case "游戏中心":
                    Intent gameIntent = new Intent(this, GameCenterActivity.class);
                    // NEW_TASK is added even though the start comes from this activity's own
                    // context.
                    gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gameIntent);
                    break;
                case "耗电清理new":
                    PowerScanActivity.startActivity(this, 2);
                    break;
                case "判断X5内核":
                    LinkOpener.openInWebView(this, "http://soft.imtt.qq.com/browser/tes/feedback.html", false, false, null);
                    break;
                case "开屏页":
                    // Looks up the ad config by the notification-splash scene and place. When no
                    // config exists, the tap only logs an error and no splash screen starts.
                    AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_NOTIFICATION_SPLASH, AdConfigBean.AD_PLACE_NOTIFICATION_SPLASH);
                    if(adConfigBean != null) {
                        SplashAdActivity.start(this, adConfigBean, null);
                    } else {
                        AntiLog.error("SplashAdActivity", " adConfigBean is null");
                    }
                    break;
                case "H5信息流":
                    // Opens the page with the application context, with true as the last argument,
                    // unlike the X5 case, which uses this activity and passes five arguments.
                    LinkOpener.open(getApplicationContext(), "https://4g.feedportal.example/42/", false, false, null, true);
                    break;
            }
        });
    }

    /**
     * Holds the labels and one click listener. setItems does not notify observers, so items must
     * be set before the adapter is attached or a refresh must follow.
     */
    public static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        public List<String> items;
        public OnItemClickListener listener;

        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of an exception.
            return null == items ? 0 : items.size();
        }

        public interface OnItemClickListener {
            void onItemClick(String content);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is built in code with no XML layout. Its children are added by the
            // MenuViewHolder constructor, and the vertical orientation stacks the divider under
            // the text.
            LinearLayout itemView = new LinearLayout(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            itemView.setOrientation(LinearLayout.VERTICAL);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            // The click lambda captures the bind-time position. That stays accurate here because
            // the list never changes after setItems, but it would go stale if rows were inserted
            // or removed without rebinding.
            if (items != null) {
                holder.titleView.setText(items.get(position));
                holder.itemView.setOnClickListener(v -> {
                    // A tap before any listener is set is ignored.
                    if (listener != null) {
                        listener.onItemClick(items.get(position));
                    }
                });
            }
        }

        /**
         * Creates its title and divider only when given a LinearLayout. onCreateViewHolder always
         * passes one, so titleView is set for every holder it creates.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public MenuViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView instanceof LinearLayout) {
                    LinearLayout itemViewContainer = (LinearLayout) itemView;
                    titleView = new TextView(itemViewContainer.getContext());

                    // The same 10dp converted value is used on all four sides of the title.
                    int paddingPx = DensityUtil2.dp2px(itemViewContainer.getContext(), 10.0F);
                    titleView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                    itemViewContainer.addView(titleView);

                    // 1dp divider below each item
                    View contentSpan = new View(itemViewContainer.getContext());
                    contentSpan.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(itemViewContainer.getContext(), 1.0F)));
                    // Added after titleView, so in the vertical row the divider sits under the
                    // title text.
                    contentSpan.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    itemViewContainer.addView(contentSpan);
                }
            }
        }
    }
}
