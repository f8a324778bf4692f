/*
 * Draws a bitmap from a drawable resource and crops it from the bottom as progress rises from 0 to
 * 100, showing the top (100 - progress)% of its rows. animateProgress drives progress, rebuilds
 * the source and destination rects on each frame and reports to the height listener. onDraw paints
 * whatever the rects currently cover, and the view measures to the bitmap's pixel size.
 */
package com.obrinex.fraud.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obrinex.fraud.R;

/**
 * Description: 扫描自定义View
 */
public class CleanSafeView extends AppCompatImageView {

    /**
     * Resource of the drawn bitmap, read from the first styleable attribute with lh_safe_scan_fg_1
     * as the default.
     */
    public int resId;


    public Paint paint;
    public Bitmap bitmap;
    /**
     * Always the same rect, so the visible rows are drawn unscaled at the top-left.
     */
    public Rect srcRect, dstRect;
    public int bitmapWidth;
    public int bitmapHeight;

    public CleanSafeView(Context context) {
        this(context, null);
    }


    /**
     * Runs after resId is read in the constructor; a resId of 0 or less leaves no bitmap and a 0
     * by 0 size.
     */
    private void initPaint() {
        if (resId > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            dstRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        progress = 0;
    }

    public CleanSafeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanSafeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CleanSafeView, defStyleAttr, 0);
        resId = ta.getResourceId(0, R.mipmap.lh_safe_scan_fg_1);
        ta.recycle();
        initPaint();
    }

    public int progress;
    public HeightChangeListener heightListener;

    public void setHeightChangeListener(HeightChangeListener listener) {
        heightListener = listener;
    }

    public void animateProgress(int endProgress, long duration) {
        int startProgress = progress;
        // Starts from the current progress, so each call continues where the last one stopped.
        ValueAnimator animator = ValueAnimator.ofFloat(startProgress, endProgress);
        animator.setInterpolator(new LinearInterpolator());
        if (duration > 0) {
            animator.setDuration(duration);
        } else {
            // Without a positive duration each step takes 60 ms, so going from 0 to 100 lasts 6000
            // ms.
            animator.setDuration(Math.abs((endProgress - startProgress) * 60));
        }
        animator.addUpdateListener(animation -> {
            // Once progress reaches 100, the next frame cancels, which still triggers
            // onAnimationEnd and changeEnd. A later call made at 100 cancels on its first frame.
            if (progress >= 100) {
                animator.cancel();
                return;
            }
            progress = (int) ((Float) animation.getAnimatedValue()).floatValue();

            // Multiplies before dividing to keep integer precision: height 400 at progress 25
            // keeps 300 rows and reports offsetY -100.
            int top = bitmapHeight * (100 - progress) / 100;
            srcRect = new Rect(0, 0, bitmapWidth, top);
            dstRect = new Rect(0, 0, bitmapWidth, top);
            if (heightListener != null) {
                heightListener.change(progress, -bitmapHeight * progress / 100);
            }
            postInvalidate();
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (heightListener != null) {
                    heightListener.changeEnd(progress);
                }
            }
        });
        animator.start();
    }

    public void setSrc(@DrawableRes int resId) {
        this.resId = resId;
        // The old bitmap is recycled before any new one is decoded.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            postInvalidate();
        }
        if (this.resId > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // Rects reset to the full bitmap; the crop for the current progress returns on the
            // next animation frame.
            srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            dstRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            postInvalidate();
        }
    }

    public interface HeightChangeListener {
        void change(int progress, int offsetY);

        void changeEnd(int progress);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(bitmapWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bitmapHeight, MeasureSpec.EXACTLY));
    }
}
