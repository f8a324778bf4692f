/*
 * Draws a list of FallingParticle objects and keeps redrawing them. spawnParticles waits for the
 * next pre-draw pass, after onMeasure has stored the size, then creates count particles from the
 * given particle's image and the measured width and height. While the list is nonempty, onDraw
 * draws every particle and posts an invalidate 5 ms later, which keeps the animation running.
 */
package com.obrinex.fraud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import app.image.glide.FallingParticle;

import java.util.ArrayList;
import java.util.List;

public class FallingView extends View {

    public List<FallingParticle> particles;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Used by measureSize when the parent does not fix the size.
     */
    public static final int DEFAULT_HEIGHT = 1000;
    public static final int DEFAULT_WIDTH = 600;
    public static final int PARTICLE_COUNT = 5;
    public Context context;
    public AttributeSet attrs;

    public FallingView(Context context) {
        super(context);
        this.context = context;
        initParticles();
    }

    public FallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initParticles();
    }


    private void initParticles() {
        particles = new ArrayList<>();
    }


    /**
     * Deferring to onPreDraw means measuredWidth and measuredHeight have already been set by
     * onMeasure. The listener removes itself, so each call adds particles only once. Only the
     * template's image is reused.
     */
    public void spawnParticles(final FallingParticle particle, final int count) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < count; i++) {
                    FallingParticle fallingParticle = new FallingParticle(particle.image, measuredWidth, measuredHeight);
                    particles.add(fallingParticle);
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles.size() > 0) {
            for (int i = 0; i < particles.size(); i++) {
                FallingParticle particle = particles.get(i);
                particle.draw(canvas);
            }
            // The posted redrawTask invalidates the view, which leads to another onDraw, giving a
            // frame loop with a 5 ms delay for as long as the list has particles.
            getHandler().postDelayed(redrawTask, 5);
        }
    }

    public Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = measureSize(DEFAULT_HEIGHT, heightMeasureSpec);
        int measuredWidth = measureSize(DEFAULT_WIDTH, widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    /**
     * EXACTLY takes the spec size, and AT_MOST caps the default: with default 600, an AT_MOST of
     * 400 gives 400 and an AT_MOST of 800 gives 600. UNSPECIFIED keeps the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            default:
                break;
        }

        return result;
    }
}
