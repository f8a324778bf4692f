package com.obrinex.fraud.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.bean.CommonConfigBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.LockScreenHotTopicBean;
import com.obrinex.fraud.bean.QuicklyInfoBean;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.bean.ToastBean;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.view.AccelerateChargeCard;
import com.obrinex.fraud.view.FeedCard;
import com.obrinex.fraud.view.GarbageCard;
import com.obrinex.fraud.view.H5NewsCard;
import com.obrinex.fraud.view.HotTopicFeedCard;
import com.obrinex.fraud.view.SwipeBackLayout;
import com.yoyo.ad.main.YoYoAd;

import app.ad.dialog.AdDialogManager;
import app.adapter.SearchTopicAdapter;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.config2.EventBusHelper;
import app.config2.HotTopicManager;
import app.config2.SpStorage;
import app.event.AdLoadedEvent;
import app.lockscreen.LockScreenTimeParams;
import app.lockscreen.ShortcutAdapter;
import app.main.ad.loader.TopicJsonParser;
import app.mvp.contract.HotTopicContract;
import app.report.EventReporter;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.app.core.monitor.LockScreenListener;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lock screen shown over the keyguard: clock, battery state, wallpaper and shortcuts, with the
 * cards its BaseChargeBean asks for. Swiping it away (SwipeBackLayout, the configured unlock way)
 * finishes it.
 */
public class LockScreenActivity extends AppCompatActivity implements LockScreenListener.InstalledAppsCallback,
        HotTopicContract.HotTopicView {

    public static final String TAG = "LockScreenActivity";

    public static final String EXTRA_BEAN = "lock_screen_bean";
    public static final String EXTRA_SCENE = "scene";

    /**
     * True while this screen is in the foreground; ToastUtil then posts its toasts on the "toast"
     * bus, which this screen draws itself.
     */
    public static boolean sIsActivityShow;
    /**
     * Set by a card that opens another page. A stop within CLICK_FINISH_INTERVAL of it finishes
     * this screen, so the page is not covered by the lock screen again on return.
     */
    public static long mLastClickTime;
    public static final long CLICK_FINISH_INTERVAL = 3000L;

    public TextView timeView;
    public TextView dateView;
    public TextView chargeView;
    public TextView toastView;
    public LinearLayout cardsLayout;
    public RecyclerView searchView;
    public SearchTopicAdapter searchAdapter;
    public HotTopicFeedCard hotTopicCard;
    public H5NewsCard h5NewsCard;
    public BaseChargeBean chargeBean;
    public TopicJsonParser topicLoader;
    public Observable<ToastBean> toastObservable;
    public Disposable toastDisposable;
    public Disposable toastHideDisposable;
    public long startTime;

    /**
     * Picks the lock-screen config for this scene (a BaseChargeBean.displayScene value; 1 when
     * the screen turns off while charging) and shows it, see startIfNeedDelay. Of the configs whose
     * displayScene holds the scene and whose hours hold now, the one with the lowest priorLevel
     * wins; none, or no config yet, shows nothing.
     */
    public static void startIfNeed(Context context, int scene) {
        BaseChargeBean bean = pickConfig(scene);
        if (bean == null) {
            AntiLog.error(TAG, "startIfNeed no lock screen config for scene " + scene);
            return;
        }
        startIfNeedDelay(context, scene, bean);
    }

    /**
     * Shows the lock screen for this bean after its sceneDelayTime (seconds), unless the lock
     * screen is switched off or the app is still in its OM delay.
     */
    public static void startIfNeedDelay(Context context, int scene, BaseChargeBean bean) {
        if (bean == null || !SpStorage.isLockScreenOpen() || ConfigManager.getInstance().isInOmDelay()) {
            AntiLog.error(TAG, "startIfNeedDelay not needed");
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (bean.getSceneDelayTime() > 0) {
            DelayTimer.delay(bean.getSceneDelayTime() * 1000L).subscribe(aLong -> start(appContext, scene, bean));
        } else {
            start(appContext, scene, bean);
        }
    }

    private static void start(Context context, int scene, BaseChargeBean bean) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }

    private static BaseChargeBean pickConfig(int scene) {
        ConfigBean config = ConfigManager.getInstance().getConfigBean();
        if (config == null) {
            return null;
        }
        List<List<? extends BaseChargeBean>> lists = Arrays.asList(config.getChargeLockScreenConfigs(),
                config.getAccelerateChargeConfigs(), config.getChargeGarbageNoticeConfigs(),
                config.getLockScreenFeedConfigs(), config.getBuzzwordConfigs());
        BaseChargeBean result = null;
        for (List<? extends BaseChargeBean> list : lists) {
            if (list == null) {
                continue;
            }
            for (BaseChargeBean bean : list) {
                if (bean.getDisplayScene() != null && bean.getDisplayScene().contains(scene)
                        && isInHours(bean.getStartTime(), bean.getEndTime())
                        && (result == null || bean.getPriorLevel() < result.getPriorLevel())) {
                    result = bean;
                }
            }
        }
        return result;
    }

    /**
     * The hour of day is in [startHour, endHour), e.g. 0 and 24 for the whole day.
     */
    private static boolean isInHours(int startHour, int endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= startHour && hour < endHour;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.activity_lock_screen);
        BarUtils.transparentStatusBar(this);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        chargeView = findViewById(R.id.tv_charge_state);
        toastView = findViewById(R.id.tv_toast);
        cardsLayout = findViewById(R.id.ll_cards);
        searchView = findViewById(R.id.rv_search);
        // The swipe finishes this activity; SwipeBackLayout reads the unlock way itself.
        new SwipeBackLayout(this, null).attachToActivity(this);
        int unlockWay = ConfigManager.getInstance().getUnlockWay();
        TextView unlockView = findViewById(R.id.tv_unlock);
        unlockView.setText(unlockWay == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT
                || unlockWay == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM ? "右滑解锁" : "上滑解锁");

        startTime = System.currentTimeMillis();
        chargeBean = (BaseChargeBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        if (chargeBean == null) {
            finish();
            return;
        }
        toastObservable = EventBusHelper.getInstance().register("toast");
        toastDisposable = toastObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::showToast);
        EventBus.getDefault().register(this);
        InitApp.getInstance().addLockScreenListener(this);
        updateClock();
        showBean(chargeBean);
        AdDialogManager.getInstance().showFeedAdDialog(this);
        EventReporter.reportEvent("report_lock_screen_exposure", new HashMap<String, String>() {
            {
                put("type", chargeBean.getType() + "");
                put("scene", getIntent().getIntExtra(EXTRA_SCENE, 0) + "");
            }
        });
    }

    /**
     * Type 2 adds the charge-speed card and type 3 the junk card. The body is the hot-word feed
     * for type 5, else the feed tabs for head types 1 and 2, else the bean's H5 news page. Head
     * type 2 and type 5 load the hot topics.
     */
    private void showBean(BaseChargeBean bean) {
        if (bean.getWallpaperPic() != null && !TextUtils.isEmpty(bean.getWallpaperPic().getUrl())
                && isInHours(bean.getPicStartTime(), bean.getPicEndTime())) {
            Glide.with(this).load(bean.getWallpaperPic().getUrl()).into((ImageView) findViewById(R.id.iv_wallpaper));
        }
        if (bean.getQuicklyInfos() != null) {
            List<QuicklyInfoBean.QuicklyInfo> infos = new ArrayList<>();
            for (QuicklyInfoBean quicklyInfo : bean.getQuicklyInfos()) {
                if (quicklyInfo.infos != null) {
                    infos.addAll(quicklyInfo.infos);
                }
            }
            RecyclerView shortcutView = findViewById(R.id.rv_shortcut);
            shortcutView.setLayoutManager(new GridLayoutManager(this, 4));
            ShortcutAdapter shortcutAdapter = new ShortcutAdapter(this);
            shortcutView.setAdapter(shortcutAdapter);
            shortcutAdapter.setItems(infos);
        }

        if (bean.getType() == 2) {
            cardsLayout.addView(new AccelerateChargeCard(this), LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (bean.getType() == 3) {
            GarbageCard garbageCard = new GarbageCard(this);
            garbageCard.updateGarbageText();
            cardsLayout.addView(garbageCard, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        View body = null;
        if (bean instanceof LockScreenHotTopicBean) {
            hotTopicCard = new HotTopicFeedCard(this);
            hotTopicCard.setConfig(bean);
            body = hotTopicCard;
        } else if (bean.getHeadDisplayType() == BaseChargeBean.HEAD_DISPLAY_TYPE_FEED
                || bean.getHeadDisplayType() == BaseChargeBean.HEAD_DISPLAY_TYPE_SEARCH) {
            MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
            magicIndicator.setVisibility(View.VISIBLE);
            body = new FeedCard(this, magicIndicator, bean);
        } else if (!TextUtils.isEmpty(bean.getH5NewsLink())) {
            h5NewsCard = new H5NewsCard(this);
            h5NewsCard.setConfig(bean);
            body = h5NewsCard;
        }
        if (body != null) {
            cardsLayout.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        if (bean.getHeadDisplayType() == BaseChargeBean.HEAD_DISPLAY_TYPE_SEARCH) {
            searchView.setLayoutManager(new LinearLayoutManager(this));
            searchAdapter = new SearchTopicAdapter();
            searchView.setAdapter(searchAdapter);
        }
        if (searchAdapter != null || hotTopicCard != null) {
            topicLoader = new TopicJsonParser(this, this);
            topicLoader.load();
        }
    }

    /**
     * The first HotTopicManager display topics go to the search head, the rest to the hot-word
     * feed, which then asks for as many ads as it has places.
     */
    @Override
    public void showHotTopics(List<TtHotTopicBean> topics) {
        HotTopicManager.getInstance().setTopics(topics);
        if (searchAdapter != null) {
            searchView.setVisibility(View.VISIBLE);
            searchAdapter.setTopics(HotTopicManager.getInstance().getDisplayTopics());
        }
        if (hotTopicCard != null) {
            int adCount = hotTopicCard.loadTopics();
            if (hotTopicCard.getAdId() > 0 && adCount > 0) {
                HotTopicManager.loadAdTopics(hotTopicCard.getAdId(), adCount);
            }
        }
    }

    /**
     * The topics could not be loaded: the hot-word feed shows the ones kept from before.
     */
    @Override
    public void showLoading() {
        if (hotTopicCard != null) {
            hotTopicCard.loadTopics();
        }
    }

    @Override
    public void showAdList(List<YoYoAd> ads, boolean isSuccess) {
        if (hotTopicCard != null && isSuccess) {
            hotTopicCard.addAds(ads);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoaded(AdLoadedEvent event) {
        showAdList(event.ads, event.isSuccess);
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void showToast(ToastBean toastBean) {
        toastView.setText(toastBean.getText());
        toastView.setVisibility(View.VISIBLE);
        if (toastHideDisposable != null) {
            toastHideDisposable.dispose();
        }
        toastHideDisposable = DelayTimer.delay(toastBean.getDuration())
                .subscribe(aLong -> toastView.setVisibility(View.GONE));
    }

    private void updateClock() {
        Date now = new Date();
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        dateView.setText(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(now));
    }

    @Override
    public void screenChange(Intent intent) {
    }

    @Override
    public void timeChange() {
        updateClock();
    }

    /**
     * Battery level as a percent: "正在充电 N%" or "已充满" while charging, else "电量 N%".
     */
    @Override
    public void batteryChange(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return;
        }
        int percent = level * 100 / scale;
        if (InitApp.getInstance().isCharging()) {
            chargeView.setText(InitApp.getInstance().isChargedFull() ? "已充满" : "正在充电 " + percent + "%");
        } else {
            chargeView.setText("电量 " + percent + "%");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new bean rebuilds the screen.
        setIntent(intent);
        recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        sIsActivityShow = true;
        updateClock();
        if (h5NewsCard != null) {
            h5NewsCard.resumeWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sIsActivityShow = false;
        if (h5NewsCard != null) {
            h5NewsCard.pauseWebView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Math.abs(System.currentTimeMillis() - mLastClickTime) < CLICK_FINISH_INTERVAL) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chargeBean == null) {
            return;
        }
        EventBusHelper.getInstance().unregister("toast", toastObservable);
        toastDisposable.dispose();
        if (toastHideDisposable != null) {
            toastHideDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        InitApp.getInstance().removeLockScreenListener(this);
        if (topicLoader != null) {
            topicLoader.detachView();
        }
        if (h5NewsCard != null) {
            h5NewsCard.destroyWebView();
        }
        // Whole seconds on screen, bucketed by LockScreenTimeParams.
        EventReporter.reportEvent("report_lock_screen_exposure_time",
                new LockScreenTimeParams(this, 1, (System.currentTimeMillis() - startTime) / 1000));
    }
}
