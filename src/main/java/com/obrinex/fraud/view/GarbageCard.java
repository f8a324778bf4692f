package com.obrinex.fraud.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.SpStorage;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lock-screen card that shows a junk-file size and opens AppScannerActivity from its clear button.
 */
public class GarbageCard extends BaseFrameLayout implements View.OnClickListener {

    public static final String TAG = "GarbageCard";

    public TextView titleView;
    public TextView textView;

    /**
     * A stored size is reused for 60000 ms, which is one minute. After that a new random size is
     * drawn.
     */
    public final long refreshIntervalMs = 60000L;

    public int baseGarbageSize;
    public int baseGarbageRate;

    public GarbageCard(Context context) {
        super(context);
    }

    public GarbageCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GarbageCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_garbage_layout;
    }

    @Override
    public void initViews(View rootView) {
        if (rootView != null) {
            titleView = rootView.findViewById(R.id.tv_title);
            textView = rootView.findViewById(R.id.tv_text);
            // btn_clear must exist in the layout, or this line throws NullPointerException.
            View button = rootView.findViewById(R.id.btn_clear);
            button.setOnClickListener(this);
        }
    }

    public void updateGarbageText() {

        long lastRandomGarbageTime = (Long) SpStorage.getConfigValue(getContext(),
                "lastRandomGarbageTime", 0L);
        long currentTime = System.currentTimeMillis();
        // abs makes a stored time in the future expire the same way, once it is a minute away from
        // now.
        long timeDistance = Math.abs(currentTime - lastRandomGarbageTime);

        int garbageSize = 0;
        // 超过指定时间间隔重新获取垃圾数量
        if (timeDistance < refreshIntervalMs) {
            int lastGarbageSize = (int) SpStorage.getConfigValue(getContext(),
                    "lastGarbageSize", 0);
            garbageSize = lastGarbageSize;
        }
        // A non-positive or expired size triggers a new draw. The size and its draw time are saved
        // together so both expire at once.
        if (garbageSize <= 0) {
            garbageSize = randomGarbageSize(baseGarbageRate, baseGarbageSize);
            SpStorage.putConfigValue(getContext(), "lastGarbageSize", garbageSize);
            SpStorage.putConfigValue(getContext(), "lastRandomGarbageTime",
                    currentTime);
        }

        if (titleView != null) {
            String garbageSizeDes = formatSize(garbageSize);
            titleView.setText(
                    highlightMatches((garbageSizeDes + "垃圾文件"), garbageSizeDes, 0xFFFFD400));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventReporter.reportEvent("report_lock_screen_card_show", new HashMap<String, String>() {
            {
                put("from", "_clear_garbage");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            LockScreenActivity.mLastClickTime = System.currentTimeMillis();
            // Falls back to 100 when nothing is stored. Sizes of 100 or more grow by under 10%,
            // e.g. 500 becomes 500..549. Smaller ones grow by 0 or 1, because the sum is truncated
            // to int.
            int garbageSize = (int) SpStorage.getConfigValue(getContext(), "lastGarbageSize", 100);
            if (garbageSize >= 100) {
                garbageSize += (Math.random() * garbageSize * 0.1);
            } else {
                garbageSize += (2 * Math.random());
            }
            String textNumber = formatSize(garbageSize);
            String garbageContent = "已清理" + textNumber + "垃圾文件";
            AppScannerActivity.startActivity(InitApp.getAppContext(), 3, garbageContent, textNumber);
            EventReporter.reportEvent("report_lock_screen_card_click", new HashMap<String, String>() {
                {
                    put("from", "_clear_garbage");
                }
            });
        }
    }

    /**
     * 设置垃圾基准值
     */
    public void setBaseGarbageSize(int baseGarbageSize) {
        AntiLog.debug(TAG, "setBaseGarbageSize " + baseGarbageSize);
        this.baseGarbageSize = baseGarbageSize;
    }

    /***
     * 设置垃圾基准值波动率
     */
    public void setBaseGarbageRate(int baseGarbageRate) {
        AntiLog.debug(TAG, "setBaseGarbageRate " + baseGarbageRate);
        this.baseGarbageRate = baseGarbageRate;
    }

    private int randomCleanAmount(int baseGarbageRate) {
        if (baseGarbageRate <= 5) {
            return (int) (Math.random() * 100) % 21 + 10;
        }
        return (int) (Math.random() * 100) % 21 + 20;
    }

    /**
     * Scales the base by a random percentage from 100-rate to 100+rate. Non-positive inputs become
     * rate 20 and size 100, giving 100*(80..120)/100, i.e. 80..120 MB. The size times (100+rate)
     * must fit in an int.
     */
    public static int randomGarbageSize(int baseGarbageRate, int baseGarbageSize) {
        if (baseGarbageRate <= 0) {
            baseGarbageRate = 20;
        }
        if (baseGarbageSize <= 0) {
            baseGarbageSize = 100;
        }
        AntiLog.debug(TAG, "baseGarbageSize = " + baseGarbageSize + "， baseGarbageRate = " + baseGarbageRate);
        return baseGarbageSize * (100 - baseGarbageRate + (int) (Math.random() * 10000) % (2 * baseGarbageRate + 1)) / 100;
    }

    public static String formatRandomSize(int baseGarbageRate, int baseGarbageSize) {
        return formatSize(randomGarbageSize(baseGarbageRate, baseGarbageSize));
    }

    /**
     * Input is in MB. 1024 or more prints as GB with one decimal, e.g. 1536 gives "1.5GB" and 800
     * gives "800MB". String.format uses the default locale, so the separator may be a comma.
     */
    public static String formatSize(int garbageSize) {
        String garbageSizeDes;
        if (garbageSize >= 1024) {
            float result = garbageSize / 1024f;
            garbageSizeDes = String.format("%.1f", result) + "GB";
        } else {
            garbageSizeDes = garbageSize + "MB";
        }
        return garbageSizeDes;
    }

    /**
     * compareText is compiled as a regular expression, not as literal text. The "." in "1.5GB"
     * matches any character and still covers the literal. A pattern error is logged and the text
     * is returned unstyled.
     */
    private SpannableString highlightMatches(CharSequence requestText, String compareText, int color) {

        SpannableString displaySS = new SpannableString(requestText);
        try {
            String key = compareText;
            Pattern P = Pattern.compile(key);
            Matcher matcher = P.matcher(displaySS);
            int start;
            int end;
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                displaySS.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            AntiLog.error(TAG, "matcherTitle Exception: " + e);
        }
        return displaySS;
    }
}
