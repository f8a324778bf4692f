package com.obrinex.fraud.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Round battery gauge filled with a moving wave up to the progress. animateToProgress raises the
 * level; while it runs, the listener may change the wave height and the centre text.
 */
public class WaveProgressView extends View {

    public float waveHeight;
    public int waveColor = Color.WHITE;
    /**
     * Fill level from 0 to 1.
     */
    public float percent;
    public float wavePhase;
    public String text;
    public OnAnimationListener onAnimationListener;
    public ValueAnimator progressAnimator;
    public ValueAnimator waveAnimator;
    public Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path wavePath = new Path();
    public Path circlePath = new Path();

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * Moves the level from where it is to progress percent over durationMs (0 jumps there).
     */
    public void animateToProgress(int progress, int durationMs) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        final float from = percent;
        final float to = progress / 100f;
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(durationMs);
        progressAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            percent = from + (to - from) * fraction;
            if (onAnimationListener != null) {
                waveHeight = onAnimationListener.howToChangeWaveHeight(percent, waveHeight);
                text = onAnimationListener.howToChangeText(fraction, percent * 100, 100);
            }
            invalidate();
        });
        progressAnimator.start();
        startWave();
    }

    private void startWave() {
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofFloat(0f, 1f);
            waveAnimator.setDuration(1500);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.addUpdateListener(animation -> {
                wavePhase = (float) animation.getAnimatedValue();
                invalidate();
            });
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2;
        circlePath.reset();
        circlePath.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);
        float level = height - height * percent;
        wavePath.reset();
        wavePath.moveTo(0, level);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * (x / width + wavePhase);
            wavePath.lineTo(x, level + (float) (waveHeight * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        wavePaint.setColor(waveColor);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        if (text != null) {
            textPaint.setTextSize(radius / 3);
            canvas.drawText(text, width / 2, height / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    public interface OnAnimationListener {
        float howToChangeWaveHeight(float percent, float waveHeight);

        String howToChangeText(float interpolatedTime, float updateNum, float maxNum);
    }
}
