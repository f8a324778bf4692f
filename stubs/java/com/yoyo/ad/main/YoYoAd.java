// Stand-in for the YoYo ad SDK's YoYoAd: one plain, self-rendered ad (title, text, app-icon image) built from a request.
package com.yoyo.ad.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yoyo.ad.bean.SdkInfo;

/**
 * Never native-express: the app renders it from getTitle, getDescription and getImgUrl1. The
 * request's callbacks come through onShow (first exposure only), onClick and onDismiss.
 */
public class YoYoAd {

    /**
     * Source id of YOYO_PLAT.
     */
    public static final int SOURCE_YOYO_PLAT = 6;
    /**
     * How long show(Activity) keeps the interstitial up before it dismisses itself.
     */
    public static final long SHOW_MILLIS = 3000;

    private final int adId;
    private final SdkInfo sdkInfo;
    private final String imgUrl1;
    private final Runnable onShow;
    private final Runnable onClick;
    private final Runnable onDismiss;
    private boolean shown;
    private long requestId;
    private long requestSuccessTime;

    YoYoAd(Context context, int adId, SdkInfo sdkInfo, Runnable onShow, Runnable onClick, Runnable onDismiss) {
        this.adId = adId;
        this.sdkInfo = sdkInfo;
        // The app icon, so the image loads without a network.
        this.imgUrl1 = "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
        this.onShow = onShow;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.requestSuccessTime = System.currentTimeMillis();
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Only native-express ads have a view of their own.
     */
    public View getView() {
        return null;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public String getDescription() {
        return "Plain stand-in ad for ad id " + adId;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public int getSource() {
        return SOURCE_YOYO_PLAT;
    }

    public String getSourceName() {
        return sdkInfo.getSource();
    }

    public Bitmap getLogo() {
        return null;
    }

    public String getAdPlaceId() {
        return String.valueOf(adId);
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    /**
     * Reports the show once; later exposures of the same ad are ignored.
     */
    public void exposure(View view) {
        if (!shown) {
            shown = true;
            onShow.run();
        }
    }

    /**
     * A click on clickView (or on the container when clickView is null) reports the click.
     */
    public void onAdClicked(ViewGroup container, View clickView) {
        View target = clickView != null ? clickView : container;
        target.setOnClickListener(v -> onClick.run());
    }

    /**
     * Interstitial: a plain dialog that reports its show, closes on a click or after SHOW_MILLIS,
     * and reports the dismissal.
     */
    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        final View view = createView(activity);
        view.setOnClickListener(v -> {
            onClick.run();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        exposure(view);
        view.postDelayed(() -> {
            // A window already removed with its activity is not dismissed again.
            if (view.isAttachedToWindow()) {
                dialog.dismiss();
            }
        }, SHOW_MILLIS);
    }

    /**
     * The plain view that banners, splashes and interstitials show: app icon, title, text.
     */
    View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageResource(context.getApplicationInfo().icon);
        layout.addView(image);
        TextView title = new TextView(context);
        title.setText(getTitle());
        layout.addView(title);
        TextView text = new TextView(context);
        text.setText(getDescription());
        layout.addView(text);
        return layout;
    }
}
