/*
 * Shows the result screen after a scan or cleanup, taking its header layout, icon, texts and
 * status-bar color from a scan-type string carried in the intent, and places one ad card or a
 * fallback in a container below. initView reads the intent extras, inflates and fills the header,
 * requests the ad and reports a show event. The ad comes either straight from AdCacheManager or
 * later through the AdEvents callbacks, mainly loadAd. The adLoaded and adClicked flags, written
 * by those callbacks and by the DesktopAdManager listener, decide whether leaving by back or home
 * also reports an exposure failure. Each exit path reports an event named after the scan type and
 * then closes the task.
 */
package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.CommonPlaceholderCard;
import com.obrinex.fraud.view.DeskCheckAdCard;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.ad.promo.BottomAdManager;
import app.ad.promo.DesktopAdManager;
import fraud.ad.report.names.ReportNames;
import app.adapter.CardAdapter;
import app.main.core.callback.AdEvents;
import app.constants.AppConstants;
import com.obrinex.fraud.log.AntiLog;
import app.page.security.SecurityFinishParams;
import app.page.cooling.CoolingFinishParams;
import app.page.rubbish.RubbishFinishParams;
import app.page.virus.VirusFinishParams;
import app.networktest.MemoryFinishParams;
import app.loader.AdLoader;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import app.config2.SpStorage;
import app.config2.SpanTextUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import app.config2.RefreshHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class CommonFinishActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, AdEvents.AdEventListener {

    public static final String TAG = CommonFinishActivity.class.getSimpleName();

    /**
     * Intent extra keys: "data" holds a per-type payload such as degrees cooled, a virus count, a
     * memory figure or a code for the charge page, and "type" holds the scan-type string that
     * every switch in this class branches on.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TYPE = "type";

    public TextView titleText;
    public FrameLayout topContainer;
    public ConstraintLayout bottomContainer;
    public FrameLayout cardContainer;
    public TextView appTitle;
    public View backView;
    public ImageView iconImage;
    public String scanType;
    public View statusBarHolder;
    public CardAdapter adHelper;
    public AdLoader adLoader;
    /**
     * The ad card, or the fallback, is placed in cardContainer; topContainer receives the header
     * layout chosen by scan type.
     */
    public boolean finished = false;
    public Vector<CardBaseBean> cards = new Vector<>();
    public TextView descText;
    public int retryCount;
    public int counter;
    public int pendingCount;
    public String pendingText;
    public RefreshHandler handler = new RefreshHandler(this);
    public AdConfigBean adConfig;
    /**
     * Id of the ad config in use, copied in requestFinishAd and attached to every ad report this
     * class sends.
     */
    public int adId;
    public String dataExtra;
    /**
     * Local position given to each ad card, incremented once per card that addAdCard adds.
     */
    public int cardPosition = 0;
    /**
     * Gates the home-key report: it starts at 0, the first home press reports and raises it to 1,
     * and onNewIntent lowers it again so the next press reports once more.
     */
    public int homeKeyCount;
    public HomeKeyReceiver homeKeyReceiver;
    /**
     * True once an ad request has succeeded. While adClicked stays false, a back or home exit
     * sends "report_single_ad_exposure_fail".
     */
    public boolean adLoaded;
    public boolean adClicked;
    public boolean adRequested;

    /**
     * Static setters that store and return the flag, used from the anonymous DesktopAdManager
     * listener.
     */
    public static boolean setAdLoaded(CommonFinishActivity activity, boolean loaded) {
        activity.adLoaded = loaded;
        return loaded;
    }

    public static boolean setAdClicked(CommonFinishActivity activity, boolean clicked) {
        activity.adClicked = clicked;
        return clicked;
    }

    /**
     * Defaults to type code 1, which getTypeForCode maps to "_security".
     */
    public static Intent getIntent(Context context, String data) {
        return getIntent(context, data, 1);
    }

    public static Intent getIntent(Context context, String data, int type) {
        Intent intent = new Intent(context, CommonFinishActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_TYPE, getTypeForCode(type));
        return intent;
    }

    public static void start(Context context, int type) {
        start(context, getTypeForCode(type), "");
    }

    public static void start(Context context, String type) {
        start(context, type, "");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, and the data defaults to
     * "" in the shorter overloads.
     */
    public static void start(Context context, String type, String data) {
        Intent starter = new Intent(context, CommonFinishActivity.class);
        starter.putExtra(EXTRA_DATA, data);
        starter.putExtra(EXTRA_TYPE, type);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        // Sets the slide-up enter animation while the layout id is being fetched; finish() later
        // turns off the exit animation.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.holding);
        return R.layout.activity_common_finish;
    }

    @Override
    public void initListener() {
        // The home receiver reports, at most once per intent, an exposure failure if an ad loaded
        // without a click, plus a per-type home event. It then always closes the activity, using
        // finishAndRemoveTask on API 21 and up so the task also leaves recents.
        homeKeyReceiver = new HomeKeyReceiver(new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                // Only report the first home key press until a new intent arrives
                if (homeKeyCount < 1) {
                    if (adLoaded && !adClicked) {
                        EventReporter.reportEvent("report_single_ad_exposure_fail", getFinishParams());
                    }
                    final String type = getClickReportName(scanType);
                    EventReporter.reportUserGroupEvent(type);
                    homeKeyCount++;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        });
        homeKeyReceiver.register(this);

        // Only placement 1 matters here: a request result for it overwrites adLoaded with the
        // success flag, and a request start for it sets adClicked to true, which suppresses the
        // exposure-fail report on exit.
        DesktopAdManager.getInstance().setListener(new DesktopAdManager.DesktopAdListener() {
            @Override
            public void onAdClick() {

            }

            @Override
            public void onRequestResult(boolean success, int placementId) {
                if (1 == placementId) {
                    CommonFinishActivity.setAdLoaded(CommonFinishActivity.this, success);
                }
            }

            @Override
            public void onRequestStart(int placementId) {
                if (1 == placementId) {
                    CommonFinishActivity.setAdClicked(CommonFinishActivity.this, true);
                }

            }
        });
    }

    /**
     * Event names for the home press; an unlisted type returns null, and that null is passed on to
     * reportUserGroupEvent.
     */
    private String getClickReportName(String type) {
        switch (type) {
            case "_security":
                return "report_system_scan_result_click_home";
            case "_network_speed":
                return "report_network_scan_result_click_home";
            case "_app_check":
                return "report_app_scan_result_click_home";
            case "_clear_app":
                return "report_scan_result_click_home";
            case "_temperature_cooling":
                return "report_cooling_scan_result_click_home";
            case "_virus_clean":
                return "report_virus_scan_result_click_home";
            case "_clear_garbage":
                return "report_rubbish_scan_result_click_home";
            case "memory_speed":
                return "report_memory_scan_result_click_home";
        }
        return null;
    }

    // the params of the home press's exposure-fail report, a class per page
    private HashMap<String, String> getFinishParams() {
        switch (scanType) {
            case "_temperature_cooling":
                return new CoolingFinishParams(this);
            case "_virus_clean":
                return new VirusFinishParams(this);
            case "_clear_garbage":
                return new RubbishFinishParams(this);
            case "memory_speed":
                return new MemoryFinishParams(this);
        }
        return new SecurityFinishParams(this);
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    /**
     * Order matters: the scan type must be read from the intent before the title, header,
     * background and icon lookups, and inflateTopLayout must run before the icon load because it
     * assigns iconImage.
     */
    @Override
    public void initView() {
        statusBarHolder = findViewById(R.id.status_bar_holder);
        appTitle = findViewById(R.id.app_title);
        backView = findViewById(R.id.app_back);
        if (null != backView) {
            backView.setOnClickListener(this);
        }
        cardContainer = findViewById(R.id.container);
        topContainer = findViewById(R.id.fl_top);
        bottomContainer = findViewById(R.id.cl_bottom);
        dataExtra = getIntent().getStringExtra(EXTRA_DATA);
        scanType = getIntent().getStringExtra(EXTRA_TYPE);
        appTitle.setText(getTitleText(scanType));
        inflateTopLayout(scanType);
        bottomContainer.setBackgroundResource(getBackgroundRes(scanType));
        // The charge page's icon goes through Glide directly, while every other type uses
        // ImageLoader with mode 1. getTopIconRes returns a boxed resource id so that both loaders
        // accept it.
        if ("_clear_app".equals(scanType)) {
            Glide.with(mContext).load(getTopIconRes(scanType)).into(iconImage);
        } else {
            ImageLoader.loadImage(mContext, getTopIconRes(scanType), iconImage, 1);
        }
        adjustStatusBar();

        // Needs adLoader to exist already, because the no-cache branch calls it; initPresenter is
        // what creates it.
        requestFinishAd();

        final String extraReportType = getShowReportType(scanType);
        EventReporter.reportUserGroupEvent(extraReportType);
    }

    private void requestFinishAd() {
        // Looks up the ad config for the detect-clean scene and the ad type that DesktopAdManager
        // derives for placement 1 and this scan type.
        adConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, DesktopAdManager.getAdType(1, scanType));
        AntiLog.error(TAG, "requestFinishAdIfNeed adConfigBean = " + adConfig);
        if (ConfigManager.getInstance().isNeedShowAd(adConfig)) {
            // With a positive request interval, stores the current time under "LastRequestAdTime_"
            // plus the config id in the "common" store, so later interval checks can use it.
            if (adConfig.getRequestTimeInterval() > 0) {
                SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(), System.currentTimeMillis(), "common");
            }
            adId = adConfig.getAdId();
            List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adConfig);
            // A cached ad is shown at once with no request or request-start report. Otherwise a
            // request is made for native ads 88dp narrower than the screen; on a 1080px screen at
            // density 3 that is 1080 - 264 = 816px.
            if (null != ads && ads.size() > 0) {
                AntiLog.debug(TAG, "");
                addAdCard(ads);
            } else {
                int nativeAdWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88F);
                adLoader.requestAd(adConfig, 1, nativeAdWidth, "_virus_clean");

                EventReporter.reportAdEvent(ReportNames.getStrategy(1).getRequestStartEvent(scanType), adId);
            }
        } else {
            // When the config says no ad should be shown, the fallback card or placeholder is used
            // instead.
            showFallbackAd();
        }
    }

    @Override
    public void initPresenter() {
        adLoader = new AdLoader(mContext, this);
    }

    /**
     * Uses only the first ad in the list. The card fills the container, and a non-express
     * (self-rendered) ad gets a 20px top margin.
     */
    private void addAdCard(List<YoYoAd> ads) {
        CardAdBean adBean = new CardAdBean();
        adBean.setYoYoAd(ads.get(0));
        adBean.setLocalPosition(cardPosition++);
        adBean.setAdId(adId);
        adBean.setShowLine(true);
        DeskCheckAdCard deskCheckAdCard = new DeskCheckAdCard(this);
        deskCheckAdCard.setData(adBean);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (null != adBean.getYoYoAd() && !adBean.getYoYoAd().isNativeExpress()) {
            params.topMargin = 20;
        }
        cardContainer.addView(deskCheckAdCard, params);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                // Code 1 marks the title-bar back button; the hardware back key passes 2 through
                // onKeyDown.
                exitWithReport(1);
                break;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false lets a Handler that uses this callback fall through to its own
        // handleMessage.
        return false;
    }

    public String[][] appCheckTexts;
    public String[] networkTexts;

    /**
     * Unlisted types return null.
     */
    private Object getTopIconRes(String scanType) {
        switch (scanType) {
            case "_clear_app":
                return R.mipmap.ic_scan_result_charge;
            case "_app_check":
                return R.mipmap.ic_app_top;
            case "_network_speed":
                return R.mipmap.ic_network_top;
            case "_security":
                return R.mipmap.ic_security_top;
            case "_temperature_cooling":
                return R.mipmap.ic_cooling_top;
            case "_virus_clean":
                return R.mipmap.ic_virus_top;
            case "_clear_garbage":
                return R.mipmap.ic_rubbish_top;
            case "memory_speed":
                return R.mipmap.ic_memory_top;
        }
        return null;
    }

    /**
     * Only "_app_check" and "_network_speed" get the network background; every other type,
     * including the default, gets the security one.
     */
    private int getBackgroundRes(String scanType) {
        switch (scanType) {
            case "_clear_app":
                return R.mipmap.ic_security_finish_bg;
            case "_app_check":
                return R.mipmap.ic_network_finish_bg;
            case "_network_speed":
                return R.mipmap.ic_network_finish_bg;
            case "_security":
                return R.mipmap.ic_security_finish_bg;
        }
        return R.mipmap.ic_security_finish_bg;
    }

    /**
     * Cooling, virus, junk and memory have no case and fall back to the security header, so the id
     * lookups in inflateTopLayout run against that layout.
     */
    private int getLayoutRes(String scanType) {
        switch (scanType) {
            case "_clear_app":
                return R.layout.layout_power_finish_top;
            case "_app_check":
                return R.layout.layout_app_finish_top;
            case "_network_speed":
                return R.layout.layout_network_finish_top;
            case "_security":
                return R.layout.layout_security_finish_top;
        }
        return R.layout.layout_security_finish_top;
    }

    /**
     * Used only for the status bar on API 23 and below; types without a case get color_4E41FF.
     */
    private int getTopColorRes(String scanType) {
        switch (scanType) {
            case "_security":
                return R.color.color_9673FF;
            case "_network_speed":
                return R.color.color_25BFBF;
            case "_app_check":
                return R.color.color_97ABFF;
        }
        return R.color.color_4E41FF;
    }

    private void inflateTopLayout(String scanType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Attaches the header to topContainer, then looks up the title, description and icon views
        // inside it; bindScanText needs them.
        inflater.inflate(getLayoutRes(scanType), topContainer, true);
        titleText = topContainer.findViewById(R.id.tv_finish_title);
        descText = topContainer.findViewById(R.id.tv_finish_desc);
        iconImage = topContainer.findViewById(R.id.iv_clear_finish);
        bindScanText(scanType);
    }

    /**
     * Show-event names reported at the end of initView; an unlisted type gives null.
     */
    public String getShowReportType(String type) {
        switch (type) {
            case "_security":
                return "report_system_scan_result_show";
            case "_network_speed":
                return "report_network_scan_result_show";
            case "_app_check":
                return "report_app_scan_result_show";
            case "_clear_app":
                return "mz_report_app_scan_result_show";
            case "_temperature_cooling":
                return "report_cooling_scan_result_show";
            case "_virus_clean":
                return "report_virus_scan_result_show";
            case "_clear_garbage":
                return "report_rubbish_scan_result_show";
            case "memory_speed":
                return "report_memory_scan_result_show";
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        finishAndRemoveTask();
    }

    /**
     * Fills the header texts from dataExtra, stored values or random choices, depending on scan
     * type. The switch throws NullPointerException if scanType is null.
     */
    private void bindScanText(String scanType) {
        switch (scanType) {
            case "_security":
                break;
            case "_network_speed":
                networkTexts = new String[]{ "", ""};
                // Math.random() lies in [0,1), so 5 plus up to 16 truncates to a whole percent
                // from 5 to 20; for example 0.7 gives 5 + 11.2, which becomes 16.
                int percent = (int)(5 + Math.random()*(16));
                String start = networkTexts[new Random().nextInt(2)];
                String number = percent + "%";
                SpannableString ss = new SpannableString(start + number);
                // The 24sp size covers only the number, and the green color runs from the number
                // to the end of the text. The same percent is then handed to
                // SpanTextUtil.showSpeedUpText.
                ss.setSpan(new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 24F)), start.length(), start.length() + number.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(InitApp.getAppContext().getResources().getColor(R.color.color_29F423)), start.length(), ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setText(ss);
                SpanTextUtil.showSpeedUpText(titleText, "" + percent);
                break;
            case "_app_check":
                appCheckTexts = new String[][] {new String[] {"\u5e94\u7528\u98ce\u9669\u5df2\u6e05\u9664", "\u5b9a\u671f\u68c0\u6d4b\u66f4\u5b89\u5fc3" },
                        new String[] {"", "\u5e94\u7528\u98ce\u9669\u5df2\u6e05\u9664"}
                };
                // Picks one of the two text pairs at random; element 0 goes to the title and
                // element 1 to the description.
                String[] texts = appCheckTexts[new Random().nextInt(2)];
                titleText.setText(texts[0]);
                descText.setText(texts[1]);
                break;
            case "_clear_app":
                String[] array;
                String textStart = "";
                String textSecond;
                String textThird;
                // A data value of 3 chooses the garbage text built from the stored
                // "lastGarbageSize" (default 100); any other number chooses the app text from
                // "lastRandomAppNum" (default 1). A non-numeric value makes Integer.valueOf throw.
                if (Integer.valueOf(dataExtra) == 3) {
                    Integer result = (Integer) SpStorage.getConfigValue(InitApp.getAppContext(), "lastGarbageSize", 100);
                    array = PowerScanActivity.getClearGarbageText(result);
                } else {
                    Integer randomApp = (Integer) SpStorage.getConfigValue(InitApp.getAppContext(), "lastRandomAppNum", 1);
                    array = PowerScanActivity.getClearAppText(randomApp);
                }
                textSecond = array[0];
                textThird = array[1];
                // Element 0 is the title, element 1 a keyword to highlight in it, and an optional
                // element 2 is a second keyword highlighted the same way.
                if (array.length > 2) {
                    textStart = array[2];
                }
                ss = new SpannableString(textSecond);
                SpanTextUtil.highlightKeyword(ss, textSecond, textThird, "");
                SpanTextUtil.highlightKeyword(ss, textSecond, textStart, "");
                titleText.setText(ss);
                break;
            case "_temperature_cooling":
                // "0" when the temperature was normal, else the degrees cooled
                if ("0".equals(dataExtra)) {
                    titleText.setText(R.string.cooling_finish_normal);
                } else {
                    SpanTextUtil.showCooledText(titleText, dataExtra);
                }
                descText.setText(R.string.cooling_finish_desc);
                break;
            case "_virus_clean":
                SpanTextUtil.showCleanedVirusText(titleText, dataExtra);
                descText.setText(R.string.virus_finish_desc);
                break;
            case "_clear_garbage":
                // the junk page is handed no data; CleaningRubbishActivity stores the MB it cleans
                SpanTextUtil.showCleanedJunkText(titleText, "" + SpStorage.getConfigValue(InitApp.getAppContext(), "lastCleanedJunkSize", 0L));
                descText.setText(R.string.rubbish_finish_desc);
                break;
            case "memory_speed":
                // The memory data string is inserted into the formatted title resource.
                titleText.setText(getString(R.string.memory_finish_title, dataExtra));
                descText.setText(R.string.memory_finish_desc);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the card list, drops pending handler messages and unregisters the home receiver.
        // Each field is nulled after cleanup, so a second pass skips it.
        if (null != cards) {
            cards.clear();
            cards = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != homeKeyReceiver) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0,0 turns off the exit animation for every finish path.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void adjustStatusBar() {
        // API 23 and below get a solid status-bar color per scan type, newer versions get a
        // transparent bar, and in both cases the light-mode flag is turned off.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, getResources().getColor(getTopColorRes(scanType)));
        } else {
            BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        BarUtils.setStatusBarLightMode(this, false);
        // The holder's height is the larger of the reported status-bar height and the
        // min_status_bar_height dimension, so a reported height of 0 still leaves room.
        int statusBarHeight =
                Math.max(BarUtils.getStatusBarHeight(), getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
        lp.height = statusBarHeight;
    }

    public static String getScanType(CommonFinishActivity activity) {
        return activity.scanType;
    }

    /**
     * Maps type codes like getTypeForCode does: 5 and 4 have their own gradients, and 1 or any
     * other code gives the 9673ff one.
     */
    private int getBackgroundForCode(int type) {
        switch (type) {
            case 1:
                return R.drawable.bg_9673ff_000ab1_shape;
            case 5:
                return R.drawable.bg_97abff_123597_shape;
            case 4:
                return R.drawable.bg_25bfbf_01c186_shape;
            default:
                return R.drawable.bg_9673ff_000ab1_shape;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Undoes the increment made by the first home press, so the next home press is reported
        // again.
        homeKeyCount--;
    }

    private String getTitleText(String scanType) {
        switch (scanType) {
            case "_security":
                return "";
            case "_network_speed":
                return "";
            case "_app_check":
                return "";
        }
        return "";
    }

    /**
     * Adds a centered placeholder without clearing the container. The click listener is set on the
     * whole container and opens ACTIVITY_URL, and the exposure event is sent as soon as the view
     * is added.
     */
    private void showPlaceholderAd() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View newsView = inflater.inflate(R.layout.layout_ad_placeholder, cardContainer, false);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardContainer.addView(newsView, params);
        cardContainer.setOnClickListener(v -> {
            LinkOpener.open(mContext, AppConstants.ACTIVITY_URL);
            EventReporter.reportUserGroupEvent("mz_report_result_default_news_click");
        });
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_exposure");
    }

    private void showFallbackAd() {
        // If the blacklist check allows it and pickPlaceholderAd(5) returns a card, that card
        // replaces everything in the container at full width. Any other outcome shows the news
        // placeholder.
        BottomAdManager.getInstance().checkBlacklist(isNeedShow -> {
            if (isNeedShow) {
                CommonPlaceholderCard bottomAd = BottomAdManager.getInstance().pickPlaceholderAd(5);
                if (null != bottomAd) {
                    cardContainer.removeAllViews();
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    cardContainer.addView(bottomAd, params);
                } else {
                    showPlaceholderAd();
                }
            } else {
                showPlaceholderAd();
            }
        });
    }

    /**
     * Code 1 gives "_security", 5 gives "_network_speed", 4 gives "_app_check", and any other code
     * keeps the "_security" default.
     */
    public static String getTypeForCode(int code) {
        String type = "_security";
        switch (code) {
            case 1:
                type = "_security";
                break;
            case 5:
                type = "_network_speed";
                break;
            case 4:
                type = "_app_check";
                break;
        }
        return type;
    }

    public String getClickReportType() {
        return "mz_report_security_desk_scan_finish_back_click";
    }

    private void exitWithReport(int type) {
        // The exposure-fail report goes out only when an ad loaded and adClicked is still false.
        // It carries the scan type as "from" and "Click Back" as the error.
        if (adLoaded && !adClicked) {
            EventReporter.reportEvent("report_single_ad_exposure_fail", new HashMap<String, String>() {
                {
                    put("from", getScanType(CommonFinishActivity.this));
                    put("error", "Click Back");
                }
            });
        }
        final String backReportName = getBackReportName(scanType, type);
        EventReporter.reportUserGroupEvent(backReportName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    // type 1 is the title bar back button, anything else the hardware back key
    private String getBackReportName(String scanType, int type) {
        if (type == 1) {
            switch (scanType) {
                case "_security":
                    return "report_system_scan_result_click_back_button";
                case "_network_speed":
                    return "report_network_scan_result_click_back_button";
                case "_app_check":
                    return "report_app_scan_result_click_back_button";
                case "_clear_app":
                    return "report_scan_result_click_back_button";
                case "_temperature_cooling":
                    return "report_cooling_scan_result_click_back_button";
                case "_virus_clean":
                    return "report_virus_scan_result_click_back_button";
                case "_clear_garbage":
                    return "report_rubbish_scan_result_click_back_button";
                case "memory_speed":
                    return "report_memory_scan_result_click_back_button";
            }
        } else {
            switch (scanType) {
                case "_security":
                    return "report_system_scan_result_click_back";
                case "_network_speed":
                    return "report_network_scan_result_click_back";
                case "_app_check":
                    return "report_app_scan_result_click_back";
                case "_clear_app":
                    return "report_scan_result_click_back";
                case "_temperature_cooling":
                    return "report_cooling_scan_result_click_back";
                case "_virus_clean":
                    return "report_virus_scan_result_click_back";
                case "_clear_garbage":
                    return "report_rubbish_scan_result_click_back";
                case "memory_speed":
                    return "report_memory_scan_result_click_back";
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the per-type report is sent before closing; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithReport(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void loadAd(SdkInfo info, boolean isSuccess, List<YoYoAd> ads, String errorMessage) {
        // A failure, a null list or an empty list are treated alike: the fallback is shown and a
        // failed request-end is reported. adLoaded is set to match the outcome, so later exits
        // know whether an ad was showing.
        if (!isSuccess || null == ads || ads.size() <= 0) {
            showFallbackAd();
            EventReporter.reportAdResult(ReportNames.getStrategy(1).getRequestEndEvent(scanType), adId, false, errorMessage, info);
            adLoaded = false;
        } else {
            addAdCard(ads);
            EventReporter.reportAdResult(ReportNames.getStrategy(1).getRequestEndEvent(scanType), adId, true, "", info);
            adLoaded = true;
        }
    }

    @Override
    public void onAdClick(SdkInfo sdkInfo) {
        // Click, exposure and SDK request-start events all take their names from strategy 1, keyed
        // by the scan type, and carry adId.
        EventReporter.reportAdClick(adId, sdkInfo, "0", ReportNames.getStrategy(1).getClickEvent(scanType));
    }

    @Override
    public void adShow(SdkInfo sdkInfo, int level, long elapsedTime) {
        EventReporter.reportAdSimpleEvent(adId, sdkInfo, ReportNames.getStrategy(1).getExposureEvent(scanType));
    }

    @Override
    public void startRequestAd(int level, SdkInfo sdkInfo, int ads_required) {
        EventReporter.reportAdEventWithSdk(ReportNames.getStrategy(1).getRequestStart2Event(scanType), adId, sdkInfo, ads_required);
    }
}
