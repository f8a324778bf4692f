package com.obrinex.fraud.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Plays spots that grow and fade over and over: the drawable set, or white dots without one. They
 * rise from the middle, or, when startPlay is given true, from random places drawn anew each round.
 */
public class AutoPlayView extends View {
    public static final int SPOT_COUNT = 3;

    public Drawable drawable;
    public boolean randomPlaces;
    public float phase;
    public float[][] places = new float[SPOT_COUNT][2];
    public Random random = new Random();
    public ValueAnimator animator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoPlayView(Context context) {
        this(context, null);
    }

    public AutoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDrawable(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void startPlay() {
        startPlay(false);
    }

    public void startPlay(boolean randomPlaces) {
        this.randomPlaces = randomPlaces;
        stopPlay();
        phase = 0f;
        for (int i = 0; i < SPOT_COUNT; i++) {
            place(i);
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float next = (float) animation.getAnimatedValue();
            for (int i = 1; i < SPOT_COUNT; i++) {
                if ((next + (float) i / SPOT_COUNT) % 1f < (phase + (float) i / SPOT_COUNT) % 1f) {
                    place(i);
                }
            }
            phase = next;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                place(0);
            }
        });
        animator.start();
    }

    public void stopPlay() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    private void place(int index) {
        places[index][0] = randomPlaces ? 0.2f + 0.6f * random.nextFloat() : 0.5f;
        places[index][1] = randomPlaces ? 0.2f + 0.6f * random.nextFloat() : 0.5f;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float maxSize = Math.min(getWidth(), getHeight()) / (randomPlaces ? 6f : 2f);
        for (int i = 0; i < SPOT_COUNT; i++) {
            float cycle = (phase + (float) i / SPOT_COUNT) % 1f;
            int half = (int) (maxSize * cycle / 2);
            int x = (int) (getWidth() * places[i][0]);
            int y = (int) (getHeight() * places[i][1]);
            int alpha = (int) (255 * (1 - cycle));
            if (drawable != null) {
                drawable.setBounds(x - half, y - half, x + half, y + half);
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            } else {
                paint.setAlpha(alpha);
                canvas.drawCircle(x, y, half, paint);
            }
        }
    }
}
