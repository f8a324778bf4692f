package com.obrinex.fraud.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Finish mark of the scan pages: a circle with a check that draws itself and the finish text of
 * the current type (0 cooling, 2 security) under it.
 */
public class CleanFinishView extends View {

    public int currentType;
    /**
     * How much of the circle and check is drawn, 0 to 1.
     */
    public float progress;
    public ValueAnimator animator;
    public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path markPath = new Path();
    public Path drawPath = new Path();

    public CleanFinishView(Context context) {
        this(context, null);
    }

    public CleanFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        invalidate();
    }

    /**
     * VISIBLE shows the view and draws the mark over 800 ms; any other value hides it and stops.
     */
    public void setToggleVisibility(int visibility) {
        setVisibility(visibility);
        if (animator != null) {
            animator.cancel();
        }
        if (visibility == VISIBLE) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    public String getFinishText() {
        switch (currentType) {
            case 0:
                return "降温完成";
            case 2:
                return "手机很安全";
            default:
                return "已完成";
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f - radius / 2;
        markPaint.setStrokeWidth(radius / 10);
        markPath.reset();
        markPath.addCircle(cx, cy, radius, Path.Direction.CW);
        markPath.moveTo(cx - radius / 2, cy);
        markPath.lineTo(cx - radius / 8, cy + radius / 3);
        markPath.lineTo(cx + radius / 2, cy - radius / 3);
        // The circle is drawn in the first half of the progress and the check in the second.
        PathMeasure measure = new PathMeasure(markPath, false);
        drawPath.reset();
        measure.getSegment(0, measure.getLength() * Math.min(1f, progress * 2), drawPath, true);
        if (progress > 0.5f && measure.nextContour()) {
            measure.getSegment(0, measure.getLength() * (progress - 0.5f) * 2, drawPath, true);
        }
        canvas.drawPath(drawPath, markPaint);
        textPaint.setTextSize(radius / 3);
        canvas.drawText(getFinishText(), cx, cy + radius * 1.8f, textPaint);
    }
}
