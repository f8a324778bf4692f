// Stand-in for the YoYo ad SDK's IAdFactory: answers interstitial, native, banner and splash requests on the main thread, one plain ad for an ad id above 0, no fill otherwise; no network.
package com.yoyo.ad.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yoyo.ad.bean.SdkInfo;

/**
 * Every request is answered in a later main-thread message, with the listener that was set when
 * the request was made.
 */
public class IAdFactory {

    public static final String NO_FILL = "no fill";
    /**
     * How long a splash stays up, counted down in ticks of TICK_MILLIS.
     */
    public static final long SPLASH_MILLIS = 3000;
    public static final long TICK_MILLIS = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAdInteractionListener interactionListener;
    private IAdBannerListener bannerListener;
    private SplashAdapter splashListener;

    IAdFactory(Context context) {
        this.context = context;
    }

    public void setAdInteractionListener(IAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdBannerListener(IAdBannerListener listener) {
        bannerListener = listener;
    }

    public void setAdSplashListener(SplashAdapter listener) {
        splashListener = listener;
    }

    public void getInteraction(int adId, int requestCode) {
        request(adId, requestCode, interactionListener);
    }

    public void getInteraction2(int adId, int requestCode) {
        request(adId, requestCode, interactionListener);
    }

    /**
     * Native request for the app's own rendering: adReady hands over the ad, whose exposure and
     * click come back as adShow and adClick.
     */
    public void getNative(int adId, int requestCode, IAdInteractionListener listener) {
        request(adId, requestCode, listener);
    }

    private void request(int adId, int requestCode, IAdInteractionListener listener) {
        SdkInfo sdkInfo = new SdkInfo();
        mainHandler.post(() -> {
            listener.startRequestAd(requestCode, sdkInfo, 1);
            if (adId > 0) {
                listener.adReady(sdkInfo, requestCode, new YoYoAd(context, adId, sdkInfo,
                        () -> listener.adShow(sdkInfo, requestCode),
                        () -> listener.adClick(sdkInfo, requestCode),
                        () -> listener.adDismissed(sdkInfo, requestCode)));
            } else {
                listener.adFail(sdkInfo, requestCode, NO_FILL);
            }
        });
    }

    /**
     * Puts the plain ad view into container (dpWidth wide, dpHeight high; -1 wraps) and reports
     * success and the show.
     */
    public void getBanner(int adId, int requestCode, ViewGroup container, int dpWidth, int dpHeight) {
        IAdBannerListener listener = bannerListener;
        SdkInfo sdkInfo = new SdkInfo();
        mainHandler.post(() -> {
            if (adId <= 0) {
                listener.adFail(sdkInfo, requestCode, NO_FILL);
                return;
            }
            YoYoAd ad = new YoYoAd(context, adId, sdkInfo,
                    () -> listener.adShow(sdkInfo, requestCode),
                    () -> listener.adClick(sdkInfo, requestCode),
                    () -> listener.adDismissed(sdkInfo, requestCode));
            View view = ad.createView(container.getContext());
            float density = container.getResources().getDisplayMetrics().density;
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(
                    dpWidth > 0 ? (int) (dpWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    dpHeight > 0 ? (int) (dpHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.adSuccess(sdkInfo, requestCode);
            ad.exposure(view);
            ad.onAdClicked(container, view);
        });
    }

    /**
     * Shows the plain ad view in container for SPLASH_MILLIS, ticking each second, then reports
     * the dismissal; a click on skipView dismisses at once. The ad answers at once, so mode and
     * timeoutMs change nothing.
     */
    public void getSplash(int adId, int requestCode, ViewGroup container, View skipView, int mode, int timeoutMs) {
        Splash splash = new Splash(adId, splashListener, skipView);
        mainHandler.post(() -> {
            SplashAdapter listener = splash.listener;
            listener.startRequestAd(adId, splash.sdkInfo, 1);
            if (adId <= 0) {
                listener.adFail(adId, splash.sdkInfo, NO_FILL);
                return;
            }
            listener.adReady(adId, splash.sdkInfo);
            if (!listener.adReadyShow(adId, splash.sdkInfo)) {
                return;
            }
            YoYoAd ad = new YoYoAd(context, adId, splash.sdkInfo,
                    () -> listener.adShow(adId, splash.sdkInfo),
                    () -> listener.adClick(adId, splash.sdkInfo),
                    splash::dismiss);
            View view = ad.createView(container.getContext());
            container.removeAllViews();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ad.exposure(view);
            ad.onAdClicked(container, view);
            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(v -> splash.dismiss());
            }
            splash.run();
        });
    }

    /**
     * One splash's countdown; each run is one tick.
     */
    private class Splash implements Runnable {
        final int adId;
        final SdkInfo sdkInfo = new SdkInfo();
        final SplashAdapter listener;
        final View skipView;
        long millisLeft = SPLASH_MILLIS;
        boolean dismissed;

        Splash(int adId, SplashAdapter listener, View skipView) {
            this.adId = adId;
            this.listener = listener;
            this.skipView = skipView;
        }

        @Override
        public void run() {
            if (dismissed) {
                return;
            }
            if (millisLeft <= 0) {
                dismiss();
                return;
            }
            listener.adTick(adId, sdkInfo, skipView, millisLeft);
            millisLeft -= TICK_MILLIS;
            mainHandler.postDelayed(this, TICK_MILLIS);
        }

        void dismiss() {
            if (!dismissed) {
                dismissed = true;
                mainHandler.removeCallbacks(this);
                listener.adDismissed(adId, true, sdkInfo);
            }
        }
    }
}
