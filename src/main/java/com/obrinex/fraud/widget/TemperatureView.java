package com.obrinex.fraud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Temperature gauge: a 240 degree track, an arc filled up to the angle set, and the temperature
 * text in the middle.
 */
public class TemperatureView extends View {
    public static final int MAX_ANGLE = 240;

    public int angle;
    public String tempText = "";
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF arcRect = new RectF();

    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 0 to 240; values outside are drawn clamped.
     */
    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    public void setTempTv(String text) {
        this.tempText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        arcPaint.setStrokeWidth(stroke);
        arcRect.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        // The track opens at the bottom: it starts at 150 degrees, clockwise from 3 o'clock.
        arcPaint.setColor(0x33FFFFFF);
        canvas.drawArc(arcRect, 150, MAX_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(arcRect, 150, Math.max(0, Math.min(angle, MAX_ANGLE)), false, arcPaint);
        textPaint.setTextSize(size / 6);
        canvas.drawText(tempText, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
