/*
 * Shows one cached ad after a cleaning or scan task, either full screen or as a card, and opens
 * the matching result page when the ad page closes. The static start methods check the ad cache
 * first, then either launch this activity or go straight to the result page. getLayoutId picks the
 * layout from the style extra, and initView reads the extras and binds the first cached ad.
 * initListener wires the home key, the ad-click bus topic and the ad manager callbacks. The
 * finish() override opens the result page and then releases the receiver, bus subscription and
 * cached ad once, while static flags such as sResumed, sPageType and sCanJumpImmediately link the
 * callbacks to the lifecycle methods.
 */
package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.yoyo.ad.main.YoYoAd;

import app.loader.AdLoader;
import com.obrinex.fraud.log.AntiLog;
import app.page.security.SecurityFinishAdParams;
import app.ad.promo.DesktopAdManager;
import app.ad.promo.ScanRecordManager;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.config2.EventBusHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen ad page shown after a task; when it closes, the matching finish page is opened.
 */
public class CommonFinishAdActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read in getLayoutId and initView; the ad config
     * travels under the literal key "adConfigBean" instead.
     */
    public static final String EXTRA_STYLE = "style";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_CLEAR_TYPE = "clear_type";

    /**
     * In fullscreen style the page shows the top bar and a delayed close icon; in normal style the
     * ad sits in a card with its own close button.
     */
    public static final int STYLE_FULLSCREEN = 0;
    public static final int STYLE_NORMAL = 1;

    /**
     * Also prefixes the bus topic "_onAdClick", so the register, post and unregister calls all
     * depend on this value.
     */
    public static String TAG = CommonFinishAdActivity.class.getSimpleName();
    /**
     * Destroyed and cleared by releaseResources; being static, it is not tied to a single
     * instance.
     */
    public static AdLoader sCachedAd;
    public static long lastStartTime;

    public ViewGroup contentContainer;
    public ImageView closeButton;

    /**
     * Passed through unchanged to the result page opened by finish().
     */
    public String extraData;
    /**
     * Above 0 the result page is SecurityClearFinishActivity; 0, the default when the extra is
     * absent, means startFinishPage chooses by type.
     */
    public int clearType;

    public static boolean isLaunching = false;

    public HomeKeyReceiver homeKeyReceiver;

    public static Object sLock = new Object();

    /**
     * Subscription to the TAG + "_onAdClick" topic, kept so releaseResources can unregister the
     * same observable.
     */
    public Observable<Boolean> adClickObservable;

    /**
     * Set when the ad manager reports a request start; while it is false after an ad was shown,
     * leaving by back or home is reported as an exposure failure.
     */
    public boolean adClickedInside;

    /**
     * Static resume flag, set in onResume and cleared in onPause and initView; bus clicks close
     * the page only while it is true.
     */
    public static boolean sResumed;

    /**
     * Guards releaseResources, so the calls from finish() and onDestroy() tear down only once.
     */
    public boolean finishHandled;

    /**
     * Static page type from the intent; it selects the report event names, the ad request and the
     * result page.
     */
    public static String sPageType;

    /**
     * Becomes true 1500 ms after initView; until then back is swallowed.
     */
    public boolean closeEnabled;

    /**
     * Counts home presses so that only the first reports events; onNewIntent lowers it again.
     */
    public int homeKeyPressCount;
    /**
     * Set from the ad manager's request result; true means a full ad was reported shown.
     */
    public boolean adShown;

    /**
     * Static, so the style read in getLayoutId is the one bindAdView and the delayed close
     * callback see.
     */
    public static int sStyle = STYLE_FULLSCREEN;

    /**
     * Set when the ad is clicked; if the page was not resumed at that moment, the next onResume
     * finishes the page.
     */
    public static boolean sCanJumpImmediately;

    /**
     * Teardown shared by finish() and onDestroy(); the first call sets finishHandled, so the
     * second returns at once.
     */
    private void releaseResources() {

        if (finishHandled) {
            return;
        }
        finishHandled = true;
        if (adClickObservable != null) {
            EventBusHelper.getInstance().unregister(TAG + "_onAdClick", adClickObservable);
        }

        // The loader is static, so it is nulled after destroy to stop a later call from destroying
        // it again.
        if (sCachedAd != null) {
            sCachedAd.destroy();
            sCachedAd = null;
        }
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
    }

    /**
     * No extra data and clear type 0, so the result page is chosen by type alone.
     */
    public static void start(@Nullable Context context, String type) {
        start(context, type, null);
    }

    /**
     * SecurityScanOverActivity's end: the ad page of the scan type's result, then
     * SecurityClearFinishActivity for the scan type.
     */
    public static void start(@Nullable Context context, int scanType) {
        start(context, ScanRecordManager.getInstance().getScanSuffix(scanType), null, scanType);
    }

    /**
     * The result page is started from the application context before the activity finishes;
     * releaseResources then runs here, so the call in onDestroy returns early.
     */
    @Override
    public void finish() {
        startFinishPage(getApplicationContext(), sPageType, extraData, clearType);
        super.finish();
        releaseResources();
    }

    /**
     * A clear type above 0 (set by start(Context, int)) ends on SecurityClearFinishActivity.
     */
    private static void startFinishPage(@Nullable Context context, String type, String data, int clearType) {
        // Example: start(context, 3) passes clearType 3, so
        // SecurityClearFinishActivity.start(context, 3) runs; start(context, "_virus_clean")
        // passes 0, so startFinishPage picks by type.
        if (clearType > 0) {
            SecurityClearFinishActivity.start(context, clearType);
        } else {
            startFinishPage(context, type, data);
        }
    }

    /**
     * Maps the page type to the event reported once the ad is bound; an unknown type returns null,
     * and a null type throws from the string switch.
     */
    public String getPageShowReportType(String clickType){
        String reportType = null;
        switch (clickType){
            case "_clear_app":
                reportType = "mz_report_app_full_screen_show";
                break;
            case "_clear_garbage":
                reportType = "report_rubbish_full_screen_show";
                break;
            case "_temperature_cooling":
                reportType = "report_cooling_full_screen_show";
                break;
            case "_virus_clean":
                reportType = "report_virus_full_screen_show";
                break;
            case "_app_check":
                reportType = "report_app_full_screen_show";
                break;
            case "_network_speed":
                reportType = "report_network_full_screen_show";
                break;
            case "_security":
                reportType = "report_system_full_screen_show";
                break;
            // "memory_speed" has no leading underscore, unlike the other types, and must match
            // exactly as written in every map in this class.
            case "memory_speed":
                reportType = "report_memory_full_screen_show";
                break;
        }
        return reportType;
    }


    @Override
    public void initView() {
        // Closing is allowed only after a short delay
        DelayTimer.delay(1500L).subscribe((Consumer<Long>) o -> {
            closeEnabled = true;
            if (sStyle == STYLE_FULLSCREEN) {
                closeButton.setVisibility(View.VISIBLE);
            }
        });
        contentContainer = findViewById(R.id.ll_content);

        closeButton = findViewById(R.id.iv_close_btn);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Resets static flags left by an earlier instance, so an older ad click cannot finish this
        // page on its first resume.
        sResumed = false;
        sCanJumpImmediately = false;
        sPageType = intent.getStringExtra(EXTRA_TYPE);
        extraData = intent.getStringExtra(EXTRA_DATA);
        clearType = intent.getIntExtra(EXTRA_CLEAR_TYPE, 0);
        AdConfigBean adConfigBean = null;
        // A missing or unreadable config leaves adConfigBean null, and the page then finishes
        // straight to the result page.
        try {
            adConfigBean = (AdConfigBean) intent.getSerializableExtra("adConfigBean");
        }catch (Exception e){
        }

        AntiLog.debug(TAG, "initView adConfigBean = " + adConfigBean);

        if (adConfigBean == null) {
            finish();
            return;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                EventReporter.reportUserGroupEvent(getCloseReportType(sPageType));
                finish();
            });
        }

        // Binding runs before the show event; if no cached ad is left, bindAdView finishes the
        // page, yet the show event is still reported.
        bindAdView(adConfigBean);
        EventReporter.reportUserGroupEvent(getPageShowReportType(sPageType));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction without finish(), such as system teardown; after a finish() it
        // returns at once.
        releaseResources();
    }

    @Override
    public int getLayoutId() {
        Intent intent = getIntent();
        if(intent != null){
            sStyle = intent.getIntExtra(EXTRA_STYLE, STYLE_FULLSCREEN);
        }
        AntiLog.debug(TAG, "getLayoutId mStyle = " + sStyle);
        return sStyle == STYLE_FULLSCREEN ? R.layout.activity_clear_finish_ad_fullscreen : R.layout.activity_clear_finish_ad;
    }

    /**
     * Same type set as getPageShowReportType; this event is reported when the fullscreen close
     * icon is tapped.
     */
    private String getCloseReportType(String clickType){
        String reportType = null;
        switch (clickType){
            case "_clear_app":
                reportType = "mz_report_app_full_screen_close";
                break;
            case "_clear_garbage":
                reportType = "report_rubbish_full_screen_close";
                break;
            case "_temperature_cooling":
                reportType = "report_cooling_full_screen_close";
                break;
            case "_virus_clean":
                reportType = "report_virus_full_screen_close";
                break;
            case "_app_check":
                reportType = "report_app_full_screen_close";
                break;
            case "_network_speed":
                reportType = "report_network_full_screen_close";
                break;
            case "_security":
                reportType = "report_system_full_screen_close";
                break;
            case "memory_speed":
                reportType = "report_memory_full_screen_close";
                break;
        }
        return reportType;
    }

    @Override
    public void initData() { /* no-op */ }

    @Override
    public void initListener() {


        // Runs on each home press: the first press reports, and every press closes the page.
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (homeKeyPressCount < 1) {

                // An ad reported shown with no request start afterwards counts as a failed
                // exposure when the user leaves by home.
                if (adShown && !adClickedInside) {
                    EventReporter.reportEvent("report_fullscreen_ad_exposure_fail",
                            new SecurityFinishAdParams(this));
                }
                EventReporter.reportUserGroupEvent(getClickHomeReportType(sPageType));
                homeKeyPressCount++;
            }

            // finishAndRemoveTask needs API 21; older versions fall back to finish().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }

        });
        homeKeyReceiver.register(CommonFinishAdActivity.this);

        // Ad clicks reach the page through the bus, so the subscriber can check that the page is
        // still alive and resumed before acting.
        adClickObservable = EventBusHelper.getInstance().register(TAG + "_onAdClick");
        adClickObservable.as(bindAutoDispose()).subscribe(clicked -> {
            if (isDestroyed()) {
                return;
            }
            // A click while paused is handled instead through sCanJumpImmediately in onResume.
            if (!sResumed) {
                return;
            }
            AntiLog.error(TAG, "onAdClick " + clicked);
            finish();
        });

        // Feeds adShown, adClickedInside and the click flag from the ad manager's callbacks.
        DesktopAdManager.getInstance().setListener(new DesktopAdManager.DesktopAdListener() {
            @Override
            public void onRequestResult(boolean shown, int info) {
                adShown = shown;
            }

            @Override
            public void onAdClick() {
                // Recorded first, so that a click arriving while paused still closes the page on
                // the next onResume.
                sCanJumpImmediately = true;
                if (sResumed) {
                    EventBusHelper.getInstance().post(TAG + "_onAdClick", true);
                }
            }

            @Override
            public void onRequestStart(int info) {
                adClickedInside = true;
            }

        }) ;
    }

    /**
     * Event for the first home press, reported from the home key callback.
     */
    private String getClickHomeReportType(String clickType){
        String reportType = null;
        switch (clickType){
            case "_clear_app":
                reportType = "report_fullscreen_ad_click_home";
                break;
            case "_clear_garbage":
                reportType = "report_rubbish_fullscreen_ad_click_home";
                break;
            case "_temperature_cooling":
                reportType = "report_cooling_fullscreen_ad_click_home";
                break;
            case "_virus_clean":
                reportType = "report_virus_fullscreen_ad_click_home";
                break;
            case "_app_check":
                reportType = "report_app_fullscreen_ad_click_home";
                break;
            case "_network_speed":
                reportType = "report_network_fullscreen_ad_click_home";
                break;
            case "_security":
                reportType = "report_system_fullscreen_ad_click_home";
                break;
            case "memory_speed":
                reportType = "report_memory_fullscreen_ad_click_home";
                break;
        }
        return reportType;
    }

    @Override
    public void loadData(boolean newShown) {
        // Called by BaseActivity once the page is set up; the flag is not read.
        DesktopAdManager.getInstance().requestFullAdByName(this, sPageType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed until closing is allowed, and every key once the page is closing
        if (keyCode == KeyEvent.KEYCODE_BACK && !closeEnabled || isFinishing()) {
            return true;
        }
        // Once closing is allowed, any key, not only back, reports and finishes. Back ends here,
        // as super would finish the page again; other keys are still passed to super afterwards.
        reportAndExit(2);

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch lowers the count so the next home press is reported again; for example count
        // 1, then a new intent gives 0, and the next press reports and sets it back to 1.
        homeKeyPressCount--;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that bus clicks during a pause are deferred to onResume.
        sResumed = false;
        AntiLog.error(TAG, "  yoyo onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        sResumed = true;
        AntiLog.error(TAG, "  yoyo onResume canJumpImmediately \uff1a" + sCanJumpImmediately);
        // Finishes on return after an ad click, for example once the ad has opened another page.
        if (sCanJumpImmediately) {
            finish();
        }
    }

    /**
     * Called from bindAdView when the cache is empty, just before the page finishes.
     */
    public void requestFinishAdIfNeed() {

        DesktopAdManager.getInstance().requestFullAd(this, sPageType);
    }

    public static void start(@Nullable Context context, String type, String data) {
        start(context, type, data, 0);
    }

    public static void start(@Nullable Context context, String type, String data, int clearType) {

        // The ad type from DesktopAdManager.getAdType(2, type) selects the config in the
        // detect-clean scene; the same bean goes into the intent, so bindAdView takes ads under
        // the same config.
        AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, DesktopAdManager.getAdType(2, type));
        List<YoYoAd> cachedAdLoader  = AdCacheManager.getInstance().getAds(adConfigBean);
        AntiLog.debug(TAG, "start adConfigBean = " + adConfigBean);

        // The cache is only checked here; bindAdView takes the ads later, so the list can be
        // emptied in between, and bindAdView handles that by finishing.
        if (cachedAdLoader != null && cachedAdLoader.size() > 0) {

            Intent intent = new Intent(context, CommonFinishAdActivity.class);
            // Required because the context here can be a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_DATA, data);
            intent.putExtra(EXTRA_CLEAR_TYPE, clearType);
            intent.putExtra("adConfigBean", adConfigBean);
            // These start methods always pass the fullscreen style, so they never choose the
            // normal style.
            intent.putExtra(EXTRA_STYLE, STYLE_FULLSCREEN);
            // A failed launch is swallowed, and in that case the result page is not opened either.
            try {
                context.startActivity(intent);
            }catch (Exception e){
            }
        } else {

            // With no cached ad, the miss is reported as a timeout and the user goes straight to
            // the result page.
            Map<String, String> params = new HashMap<String, String>() {{
                put("from", type);
                put("error", "request Time out");
            }};
            EventReporter.reportEvent("report_fullscreen_ad_exposure_fail", params);

            AntiLog.error(TAG, "go FinishActivity ");
            startFinishPage(context, type, data, clearType);
        }
    }

    /**
     * Example: "_virus_clean" gives 1 and start(context, type, data); "_clear_garbage" gives 2 and
     * start(context, type) without data; "_security" or any unlisted type gives -1 and the
     * default, also without data.
     */
    public static void startFinishPage(@Nullable Context context, String type, String data){
        int typePage = -1;
        // A null type throws here, since a switch on a null string fails.
        switch (type){
            case "_temperature_cooling":
                typePage = 0;
                break;
            case "_virus_clean":
                typePage = 1;
                break;
            case "_clear_garbage":
                typePage = 2;
                break;
            case "memory_speed":
                typePage = 3;
                break;
            case "_clear_app":
                typePage = 4;
                break;
        }
        switch (typePage){
            case 0:
                CommonFinishActivity.start(context, type, data);
                break;
            case 1:
                CommonFinishActivity.start(context, type, data);
                break;
            case 2:
                CommonFinishActivity.start(context, type);
                break;
            case 3:
                CommonFinishActivity.start(context, type, data);
                break;
            case 4:
                CommonFinishActivity.start(context, type, data);
                break;
            default:
                CommonFinishActivity.start(context, type);
                break;
        }
    }

    /**
     * Takes the cached ads for the config and shows the first one, either as an SDK-rendered view
     * or as a native layout filled from title, description and image.
     */
    private void bindAdView(AdConfigBean adConfigBean) {
        boolean mFullScreenHasAds = (sStyle == STYLE_FULLSCREEN);
        List<YoYoAd> cachedAdLoader  = AdCacheManager.getInstance().takeAds(adConfigBean);
        AntiLog.debug(TAG, "bindView adList = " + cachedAdLoader);
        // With nothing to show, a new full ad is requested for the page type and the page finishes
        // to the result page.
        if (cachedAdLoader == null || cachedAdLoader.size() <= 0) {
            AntiLog.error(TAG, "bindView adList is null ");
            requestFinishAdIfNeed();
            finish();
            return;
        }

        // Only the first ad of the taken list is shown.
        YoYoAd yoYoAd = cachedAdLoader.get(0);

        AntiLog.debug(TAG, "bindView yoYoAd = "+ yoYoAd);

        if(yoYoAd != null){

            if (contentContainer == null) {
                AntiLog.error(TAG, "container is null");
                return;
            }
            contentContainer.removeAllViews();
            // Source 2 selects the tx layouts and the narrower click area further down.
            final boolean isTx = yoYoAd.getSource() == 2;
            if (yoYoAd.isNativeExpress()) {

                View expressView = yoYoAd.getView();
                AntiLog.debug(TAG, "bindView isNativeExpress");
                if (expressView == null) {
                    return;
                }
                // A view can have only one parent, so an express view still attached elsewhere is
                // detached before it is added here.
                if(expressView.getParent() instanceof ViewGroup){
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }

                boolean isAuto = yoYoAd.getSource() == 11;
                ViewGroup.LayoutParams layoutParams = null;
                // Only for source 11 are explicit wrap-content params used; otherwise addView
                // applies the container's default params.
                if (isAuto) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Normal style wraps the express view in a white rounded card with its own close
                // button; fullscreen adds it directly and shows the top bar.
                if (!mFullScreenHasAds) {
                    contentContainer.setBackgroundResource(R.drawable.shape_rect_white_radius_10);

                    ViewGroup view = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(R.layout.native_ad_auto_render_no_fullscreen, null);
                    View close = view.findViewById(R.id.close_btn);
                    close.setOnClickListener(v -> finish());
                    ViewGroup contentView = view.findViewById(R.id.ll_content);
                    contentView.addView(expressView);
                    if (isAuto) {
                        contentContainer.addView(view, layoutParams);
                    } else {
                        contentContainer.addView(view);
                    }
                } else {
                    View topBar = findViewById(R.id.ll_top);
                    topBar.setVisibility(View.VISIBLE);
                    if (isAuto) {
                        contentContainer.addView(expressView, layoutParams);
                    } else {
                        contentContainer.addView(expressView);
                    }
                }
                // Exposure and click registration run right after adding, without waiting for the
                // view to become visible.
                yoYoAd.exposure(expressView);
                yoYoAd.onAdClicked((ViewGroup) expressView, expressView);
            } else if (!TextUtils.isEmpty(yoYoAd.getImgUrl1())) {

                // This branch runs only when the ad has a first image URL; an ad with neither an
                // express view nor an image leaves the container empty.
                View topBar = findViewById(R.id.ll_top);
                topBar.setVisibility(mFullScreenHasAds ? View.VISIBLE : View.GONE);
                if (!mFullScreenHasAds) {
                    contentContainer.setBackground(null);
                }

                // Four layouts are possible: tx or not, each in a fullscreen or card version.
                ViewGroup adView = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(isTx ?(mFullScreenHasAds ? R.layout.native_ad_clear_finish_tx_fullscreen : R.layout.native_ad_clear_finish_tx)
                        : (mFullScreenHasAds ? R.layout.native_ad_clear_finish_fullscreen : R.layout.native_ad_clear_finish), null);

                if(adView == null){
                    return;
                }

                // Without a description the title is shown as the text and the title line is hidden
                String text = null;
                String description = yoYoAd.getDescription();
                if (TextUtils.isEmpty(description)) {
                    description = yoYoAd.getTitle();
                } else {
                    text = yoYoAd.getTitle();
                }

                TextView title = adView.findViewById(R.id.title);
                if (title != null) {
                    if (!TextUtils.isEmpty(text)) {
                        title.setText(text);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                }

                TextView desc = adView.findViewById(R.id.text);
                if (desc != null) {
                    if (!TextUtils.isEmpty(description)) {
                        desc.setText(description);
                    } else {
                        desc.setVisibility(View.GONE);
                    }
                }

                ImageView imageView = adView.findViewById(R.id.iv_image);
                if (imageView != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                    ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                    ImageLoader.loadImage(InitApp.getAppContext(), imageBean, imageView, 3, 5, Priority.IMMEDIATE);
                }

                contentContainer.addView(adView);
                // Tx ads report exposure as soon as they are added; others wait for
                // NativeEmptyView to report the ad shown.
                if (isTx) {
                    yoYoAd.exposure(adView);
                } else {
                    NativeEmptyView emptyView = new NativeEmptyView(InitApp.getAppContext(), adView);
                    emptyView.setCallback(new NativeEmptyView.ViewCallback() {
                        @Override
                        public void onShown(View view) {
                            yoYoAd.exposure(view);
                        }

                        @Override
                        public void onAttachedToWindow() {
                        }

                        @Override
                        public void onDetachedFromWindow() {
                        }

                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                        }
                    });
                    contentContainer.addView(emptyView);
                    // Visibility checking is turned on only after the view is in the container.
                    emptyView.setNeedCheckingShow(true);
                }

                // For tx ads only the native_ad_container child is registered as the click area;
                // other ads use the whole ad view.
                yoYoAd.onAdClicked(adView, isTx ? adView.findViewById(R.id.native_ad_container) : adView);

                // In the card layouts the close button finishes at once, without the 1500 ms
                // delay.
                if (!mFullScreenHasAds) {
                    View closeButton = adView.findViewById(R.id.close_btn);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(view -> finish());
                    }
                }
            }
        }

    }

    /**
     * Reports a failed exposure when an ad was shown and no request start followed, then the back
     * event for the page type, and finishes.
     */
    private void reportAndExit(int type) {
        if (adShown && !adClickedInside) {
            Map<String, String> params = new HashMap<String, String>() {{
                put("from", sPageType);
                put("error", "Click Back");
            }};
            EventReporter.reportEvent("report_fullscreen_ad_exposure_fail", params);
        }
        EventReporter.reportUserGroupEvent(getClickBackReportType(sPageType, type));
        finish();
    }

    /**
     * Both branches map to the same names, so type 1 and the 2 from onKeyDown give the same event;
     * unknown page types give null.
     */
    private String getClickBackReportType(String clickType, int type) {
        String reportType = null;
        switch (type) {
            case 1:
                switch (clickType){
                    case "_clear_app":
                        reportType = "report_fullscreen_ad_click_back";
                        break;
                    case "_clear_garbage":
                        reportType = "report_rubbish_fullscreen_ad_click_back";
                        break;
                    case "_temperature_cooling":
                        reportType = "report_cooling_fullscreen_ad_click_back";
                        break;
                    case "_virus_clean":
                        reportType = "report_virus_fullscreen_ad_click_back";
                        break;
                    case "_app_check":
                        reportType = "report_app_fullscreen_ad_click_back";
                        break;
                    case "_network_speed":
                        reportType = "report_network_fullscreen_ad_click_back";
                        break;
                    case "_security":
                        reportType = "report_system_fullscreen_ad_click_back";
                        break;
                    case "memory_speed":
                        reportType = "report_memory_fullscreen_ad_click_back";
                        break;
                }
                break;
            default:
                switch (clickType){
                    case "_clear_app":
                        reportType = "report_fullscreen_ad_click_back";
                        break;
                    case "_clear_garbage":
                        reportType = "report_rubbish_fullscreen_ad_click_back";
                        break;
                    case "_temperature_cooling":
                        reportType = "report_cooling_fullscreen_ad_click_back";
                        break;
                    case "_virus_clean":
                        reportType = "report_virus_fullscreen_ad_click_back";
                        break;
                    case "_app_check":
                        reportType = "report_app_fullscreen_ad_click_back";
                        break;
                    case "_network_speed":
                        reportType = "report_network_fullscreen_ad_click_back";
                        break;
                    case "_security":
                        reportType = "report_system_fullscreen_ad_click_back";
                        break;
                    case "memory_speed":
                        reportType = "report_memory_fullscreen_ad_click_back";
                        break;
                }
                break;
        }
        return reportType;
    }

}
