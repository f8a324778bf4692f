package com.obrinex.fraud.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose background is a top-to-bottom gradient of two colours, which animateBackground
 * fades to a new pair. It starts from the plain colour of android:background.
 */
public class TagTextView extends AppCompatTextView {

    public int startColor;
    public int endColor;
    public GradientDrawable gradient = new GradientDrawable();
    public ValueAnimator animator;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startColor = endColor = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        applyColors(startColor, endColor);
        setBackground(gradient);
    }

    public void setCheckBackgroundColor(String color) {
        applyColors(Color.parseColor(color), endColor);
    }

    public void setCheckBackgroundEndColor(String color) {
        applyColors(startColor, Color.parseColor(color));
    }

    /**
     * Fades the gradient from its current colours to startColor and endColor over durationMs.
     */
    public void animateBackground(int durationMs, int startColor, int endColor) {
        if (animator != null) {
            animator.cancel();
        }
        final int fromStart = this.startColor;
        final int fromEnd = this.endColor;
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            applyColors((int) evaluator.evaluate(fraction, fromStart, startColor),
                    (int) evaluator.evaluate(fraction, fromEnd, endColor));
        });
        animator.start();
    }

    private void applyColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        gradient.setColors(new int[]{startColor, endColor});
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
