package com.obrinex.fraud.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * TextSwitcher that cycles through its texts on its own. The setters return this, so a caller can
 * chain them before startSwitching.
 */
public class CustomTextSwitcher extends TextSwitcher {

    public String[] texts = new String[0];
    public int index;
    public long intervalMs;
    public Runnable switcher = new Runnable() {
        @Override
        public void run() {
            if (texts.length > 0) {
                setText(texts[index++ % texts.length]);
                postDelayed(this, intervalMs);
            }
        }
    };

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            return textView;
        });
    }

    public CustomTextSwitcher setInAnimationRes(int animRes) {
        setInAnimation(getContext(), animRes);
        return this;
    }

    public CustomTextSwitcher setOutAnimationRes(int animRes) {
        setOutAnimation(getContext(), animRes);
        return this;
    }

    public CustomTextSwitcher setTexts(String[] texts) {
        this.texts = texts;
        return this;
    }

    /**
     * Shows the first text now and the next one every intervalMs, round and round.
     */
    public void startSwitching(long intervalMs) {
        this.intervalMs = intervalMs;
        removeCallbacks(switcher);
        index = 0;
        switcher.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(switcher);
    }
}
