package com.obrinex.fraud.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import frame.runtime.app.util.SizeFormatter;

/**
 * Junk-clean dial: a ring with a turning arc while scanning or cleaning, the junk size in the
 * middle and a description line under it (or the description alone, when toggled on).
 */
public class CleanView extends View {

    public long size;
    public String description = "";
    public boolean showDescription;
    public boolean useSmallUnit;
    public int ringColor = Color.WHITE;
    public float sweepStart;
    public boolean animating;
    public ValueAnimator turnAnimator;
    public ValueAnimator sizeAnimator;
    public ValueAnimator colorAnimator;
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ringRect = new RectF();

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUseSmallUnit(boolean useSmallUnit) {
        this.useSmallUnit = useSmallUnit;
        invalidate();
    }

    /**
     * true shows the description in place of the size.
     */
    public void setToggleDescriptionTv(boolean showDescription) {
        this.showDescription = showDescription;
        invalidate();
    }

    public void setDescriptionTv(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /**
     * Shows the size at once.
     */
    public void setSizeTv(long size) {
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        this.size = size;
        invalidate();
    }

    /**
     * Counts the shown size to the new value over 500 ms.
     */
    public void setSize(long size) {
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        final long from = this.size;
        sizeAnimator = ValueAnimator.ofFloat(0f, 1f);
        sizeAnimator.setDuration(500);
        sizeAnimator.addUpdateListener(animation -> {
            this.size = from + (long) ((size - from) * animation.getAnimatedFraction());
            invalidate();
        });
        sizeAnimator.start();
    }

    public void startScanAnim() {
        startTurning(1200);
    }

    public void startCleanAnim() {
        startTurning(600);
    }

    private void startTurning(long turnMs) {
        stopAnim();
        animating = true;
        turnAnimator = ValueAnimator.ofFloat(0f, 360f);
        turnAnimator.setDuration(turnMs);
        turnAnimator.setRepeatCount(ValueAnimator.INFINITE);
        turnAnimator.setInterpolator(new LinearInterpolator());
        turnAnimator.addUpdateListener(animation -> {
            sweepStart = (float) animation.getAnimatedValue();
            invalidate();
        });
        turnAnimator.start();
    }

    public void stopAnim() {
        animating = false;
        if (turnAnimator != null) {
            turnAnimator.cancel();
            turnAnimator = null;
        }
        invalidate();
    }

    /**
     * Ends the scan animation and runs onShown after delayMs.
     */
    public void showScanResult(int delayMs, Runnable onShown) {
        stopAnim();
        postDelayed(onShown, delayMs);
    }

    /**
     * Fades the ring to argb over durationMs.
     */
    public void animateColor(int durationMs, int argb) {
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), ringColor, argb);
        colorAnimator.setDuration(durationMs);
        colorAnimator.addUpdateListener(animation -> {
            ringColor = (int) animation.getAnimatedValue();
            invalidate();
        });
        colorAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringPaint.setStrokeWidth(stroke);
        ringRect.set(cx - radius + stroke, cy - radius + stroke, cx + radius - stroke, cy + radius - stroke);
        ringPaint.setColor(ringColor);
        ringPaint.setAlpha(80);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        if (animating) {
            ringPaint.setAlpha(255);
            canvas.drawArc(ringRect, sweepStart, 90, false, ringPaint);
        }
        if (showDescription) {
            textPaint.setTextSize(radius / 5);
            canvas.drawText(description, cx, cy + textPaint.getTextSize() / 3, textPaint);
            return;
        }
        String[] sizeText = SizeFormatter.split(size);
        float numberSize = radius / 2.5f;
        float unitSize = useSmallUnit ? numberSize * 0.46f : numberSize;
        textPaint.setTextSize(numberSize);
        float numberWidth = textPaint.measureText(sizeText[0]);
        textPaint.setTextSize(unitSize);
        float unitWidth = textPaint.measureText(sizeText[1]);
        float left = cx - (numberWidth + unitWidth) / 2;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(numberSize);
        canvas.drawText(sizeText[0], left, cy + numberSize / 3, textPaint);
        textPaint.setTextSize(unitSize);
        canvas.drawText(sizeText[1], left + numberWidth, cy + numberSize / 3, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(radius / 8);
        canvas.drawText(description, cx, cy + numberSize / 3 + radius / 4, textPaint);
    }
}
