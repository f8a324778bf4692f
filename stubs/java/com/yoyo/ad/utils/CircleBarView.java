// Stand-in for the YoYo ad SDK's CircleBarView: the splash skip button, a dark disc with 跳过 and a ring that fills up over a set time.
package com.yoyo.ad.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class CircleBarView extends View {

    /**
     * The running fill animation, created by setProgressNum; callers listen for its end.
     */
    public Animation anim;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        fill.setColor(0x99000000);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Fills the ring from 0 to progressNum (out of 100) over durationMs and starts at once.
     */
    public void setProgressNum(final int progressNum, int durationMs) {
        anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                progress = progressNum * interpolatedTime;
                invalidate();
            }
        };
        anim.setDuration(durationMs);
        anim.setInterpolator(new LinearInterpolator());
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // a dark disc with the word 跳过, so that the button shows on any ad
        canvas.drawOval(oval, fill);
        canvas.drawText("跳过", getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2f, text);
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
    }
}
