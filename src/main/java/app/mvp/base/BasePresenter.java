/*
 * Base presenter holding a context, an AutoDisposable view and a CompositeDisposable, plus static
 * helpers that build and encrypt a request query string. buildCommonParams starts from
 * buildTimestampParam and appends device, app and OS fields. encryptParams and buildSignedParams
 * run such strings through CipherUtil with the same key. After detachView the view is null and any
 * added subscriptions are cancelled.
 */
package app.mvp.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yoyo.yoyoplat.base.ApiConstants;
import com.yoyo.yoyoplat.util.PropertyUtils;
import com.yoyo.yoyoplat.util.SystemUtil;

import app.config2.CipherUtil;
import app.config2.ConfigManager;
import app.config2.SpStorage;

public class BasePresenter<T extends AutoDisposable> {

    public Context context;
    public T view;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Builds an unencoded query string: timestamp first, then deviceToken and cityId only when
     * they are non-empty. Channel and productType are fixed at 4, flymeVersion falls back to
     * "unknown", and all values are appended raw without URL encoding.
     */
    public static StringBuilder buildCommonParams(Context context) {
        StringBuilder stringBuilder = buildTimestampParam();
        String deviceToken = SpStorage.getDeviceToken(context);
        if (!TextUtils.isEmpty(deviceToken)) {
            stringBuilder.append("&deviceToken=");
            stringBuilder.append(deviceToken);
        }
        stringBuilder.append("&appVersion=");
        stringBuilder.append(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        stringBuilder.append("&appVersionInt=");
        stringBuilder.append(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        stringBuilder.append("&androidVersion=");
        stringBuilder.append(Build.VERSION.SDK_INT + "");
        stringBuilder.append("&androidId=");
        stringBuilder.append(SystemUtil.getAndroidId(context));
        stringBuilder.append("&phoneModel=");
        stringBuilder.append(Build.MODEL);
        stringBuilder.append("&phoneBrand=");
        stringBuilder.append(Build.BRAND);
        stringBuilder.append("&imei=");
        stringBuilder.append(SystemUtil.getIMEI(context));
        stringBuilder.append("&channel=4");
        stringBuilder.append("&productType=");
        stringBuilder.append(4);
        stringBuilder.append("&flymeVersion=");
        stringBuilder.append(PropertyUtils.getProperty("ro.build.display.id", "unknown"));
        String cid = ApiConstants.getCid();
        if (!TextUtils.isEmpty(cid)) {
            stringBuilder.append("&cityId=");
            stringBuilder.append(cid);
        }
        return stringBuilder;
    }

    public static StringBuilder buildTimestampParam() {
        return new StringBuilder().append("timestamp=")
                                  .append(currentTimestamp());
    }

    /**
     * Seconds from the deviation-adjusted clock, zero-padded to ten digits; for example, 5,000 ms
     * becomes 0000000005.
     */
    public static String currentTimestamp() {
        return String.format("%010d", ConfigManager.currentTimeWithDeviation() / 1000);
    }

    /**
     * Encrypts only the timestamp parameter, without any of the device fields.
     */
    public static String buildSignedParams() {
        return CipherUtil.encrypt(buildTimestampParam().toString(), "YOUR_KEY");
    }

    /**
     * Sets view to null, so subclasses must check it before calling back. clear, unlike dispose,
     * leaves the composite usable for later additions.
     */
    public void detachView() {
        view = null;
        if (null != disposables) {
            disposables.clear();
        }
    }

    public String encryptParams(StringBuilder stringBuilder) {
        return CipherUtil.encrypt(stringBuilder.toString(), "YOUR_KEY");
    }

    /**
     * Subscriptions added here are cancelled by detachView.
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (null != disposables) {
            disposables.add(disposable);
        }
    }
}
