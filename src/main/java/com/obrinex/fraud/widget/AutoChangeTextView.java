/*
 * Shows a byte count as megabyte text and animates it between values with a linear ValueAnimator
 * of Long. animateTo reuses one animator whose update listener is the view itself, so every frame
 * stores the current value in size and the next animateTo starts from there. setSize moves size
 * without animation, and animateFrom runs a separate animator that leaves size alone. With
 * isUseSmallUnit set, the unit part of the text is shrunk to 46% and bolded.
 */
package com.obrinex.fraud.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;


import com.obrinex.fraud.log.AntiLog;
import frame.runtime.app.util.SizeFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AutoChangeTextView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Log tag used by animateFrom.
     */
    public String tag = AutoChangeTextView.class.getSimpleName();

    public ValueAnimator animator;

    /**
     * Linear interpolation between two Longs, cut toward zero by the cast: from 0 to 10 at
     * fraction 0.55 it gives 5.
     */
    public TypeEvaluator<Long> evaluator = (fraction, startValue, endValue) -> (long) (startValue + fraction * (endValue - startValue));

    public AutoChangeTextView(Context context) {
        this(context, null);
    }

    public AutoChangeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoChangeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates with no end callback.
     */
    public void animateTo(long size) {
        animateTo(size, null);
    }

    public void animateTo(final long size, final SizeCallback callback) {
        AntiLog.logError("size:" + size + "___" + this.size);
        if (this.size == size) {
            // nothing to animate: it ends at once
            if (callback != null) {
                callback.onEnd(size);
            }
            return;
        }
        // The end listener is replaced on every call, so it reports to the callback passed on
        // this call.
        if (animator == null) {
            // Created once on first use; later calls only reset its start and end values.
            animator = ValueAnimator.ofObject(evaluator, this.size, size);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
        }
        // Drops only Animator listeners; the update listener added at creation stays, so frames
        // keep writing size.
        animator.removeAllListeners();
        if (animator.isRunning() && animator.isStarted()) {
            // The previous end listener is already detached, so cancelling does not report the
            // interrupted mid-value.
            animator.cancel();
        }
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    // Reports size rather than the target; by the end, the last frame has set size
                    // to the target.
                    callback.onEnd(AutoChangeTextView.this.size);
                }
            }
        };
        animator.addListener(listener);
        animator.setObjectValues(this.size, size);
        // Duration scales with the change in megabytes and never drops below one second. A 300 MB
        // change gives 314572800 * 10 / 1048576 = 3000 ms, while a 2000 MB change uses a factor of
        // 1 and takes 2000 ms.
        long difference = Math.abs(size - this.size);
        int syncTime = 10;
        // above 500 MB the animation runs ten times faster per MB
        if (difference > 524288000L) {
            syncTime = 1;
        }
        long duration = difference * syncTime / 1048576L;
        animator.setDuration(Math.max(duration, 1000L));
        animator.start();
    }

    /**
     * Runs on its own local animator and never updates the size field. The callback receives to.
     */
    public void animateFrom(final long from, long to, SizeCallback callback) {
        AntiLog.logError("size:" + to + "___" + this.size);
        if (from == to) {
            return;
        }
        // One-element array so the anonymous listener can flip it; it makes the log line below
        // fire only once.
        final boolean[] isPause = {false};
        final long toSize = to - from;
        // Half the distance between from and to, compared below against the absolute current
        // value.
        final long midSize = (long) Math.abs(toSize) / 2;
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onEnd(to);
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames here format with SizeFormatter.split, unlike animateTo frames, which use
                // formatSize.
                long currentSize = (long) animation.getAnimatedValue();

                String[] sizeArray = SizeFormatter.split(currentSize);
                String text = sizeArray[0] + sizeArray[1];
                if (isUseSmallUnit) {
                    SpannableString spannableString = new SpannableString(text);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.46f);
                    spannableString.setSpan(sizeSpan, sizeArray[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, sizeArray[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(spannableString);
                } else {
                    setText(text);
                }

                // For from 0 and to 10485760, midSize is 5242880, and the log fires on the first
                // frame within 1232896 of it.
                if (Math.abs(midSize - currentSize) < 1232896L && !isPause[0]) {
                    AntiLog.error(tag, "PAUSE：currentSize=" + currentSize);
                    isPause[0] = true;
                }
            }
        });
        if (animator.isRunning() && this.animator.isStarted()) {
            animator.cancel();
        }
        animator.setObjectValues(from, to);
        long difference = Math.abs(toSize);
        int syncTime = 10;
        if (difference > 524288000L) {
            syncTime = 1;
        }
        // A zero duration makes the animator finish at once, so the view shows to and the callback
        // runs right after start.
        animator.setDuration(0);
        animator.start();
    }


    /**
     * Value last shown by animateTo frames or setSize; animateTo compares with it and animates
     * from it.
     */
    public long size = 0;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animateTo frame stores its value here before formatting, which is how a new
        // animateTo resumes from an interrupted value.
        size = (long) animation.getAnimatedValue();
        String[] data = formatSize(size);
        String text = data[0] + data[1];
        if (isUseSmallUnit) {
            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.46f);
            // Both spans cover the unit part, from the end of the number to the end of the text.
            spannableString.setSpan(sizeSpan, data[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, data[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            setText(text);
        }
    }

    public void onSizeChange(long size) {
    }


    /**
     * Converts bytes to MB with two decimals, then trims by the count of integer digits: 157286400
     * gives "150.00" and becomes "150", 12.34 MB becomes "12.3", and 1.5 MB stays "1.50".
     * Locale.ROOT keeps the decimal separator a period, which the split on "." relies on. The unit
     * is always "MB".
     */
    public static String[] formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String formatSize = decimalFormat.format(size / 1.048576e6);
        if (formatSize.contains(".")) {
            String[] split = formatSize.split("\\.");
            if (split[0].length() >= 3) {
                formatSize = split[0];
            } else if (split[0].length() == 2 && split[0].length() + split[1].length() == 4) {
                formatSize = split[0] + "." + split[1].substring(0, 1);
            }
        }
        return new String[]{formatSize, "MB"};
    }

    /**
     * Jumps without animation; the next animateTo starts from this value.
     */
    public void setSize(long size) {
        this.size = size;
        String[] sizeList = SizeFormatter.split(size);
        String text = sizeList[0] + sizeList[1];
        if (isUseSmallUnit) {
            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.46f);
            spannableString.setSpan(sizeSpan, sizeList[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, sizeList[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            setText(text);
        }
    }

    public boolean isUseSmallUnit = false;

    /**
     * Re-renders the current size straight away, so the unit style changes without waiting for a
     * new value.
     */
    public void setUseSmallUnit(boolean useSmallUnit) {
        isUseSmallUnit = useSmallUnit;
        String[] sizeList = SizeFormatter.split(size);
        String text = sizeList[0] + sizeList[1];
        if (isUseSmallUnit) {
            SpannableString spannableString = new SpannableString(text);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.46f);
            spannableString.setSpan(sizeSpan, sizeList[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, sizeList[0].length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            setText(text);
        }
    }

    /**
     * Receives the final value: the target in animateTo and to in animateFrom.
     */
    public interface SizeCallback {
        void onEnd(long size);
    }
}
