package com.obrinex.fraud.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Virus scan radar: rings with a turning beam. startScan runs the whole pass and tells the listener
 * each step: scan (3 s), risk found, clean (2 s), clean finished, then finished.
 */
public class ScanVirusView extends View {
    public static final long SCAN_MS = 3000L;
    public static final long CLEAN_MS = 2000L;
    public static final long STEP_MS = 500L;

    public OnCleanListener onCleanListener;
    public ValueAnimator beamAnimator;
    public float beamAngle;
    public int beamColor = Color.WHITE;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Handler handler = new Handler(Looper.getMainLooper());

    public ScanVirusView(Context context) {
        this(context, null);
    }

    public ScanVirusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnCleanListener(OnCleanListener onCleanListener) {
        this.onCleanListener = onCleanListener;
    }

    public void startScan() {
        handler.removeCallbacksAndMessages(null);
        turnBeam(Color.WHITE);
        onCleanListener.onScanStart();
        handler.postDelayed(() -> {
            onCleanListener.onRiskFound();
            turnBeam(0xFFFD9B14);
        }, SCAN_MS);
        handler.postDelayed(() -> onCleanListener.onCleanStart(), SCAN_MS + STEP_MS);
        handler.postDelayed(() -> {
            stopBeam();
            onCleanListener.onCleanFinish();
        }, SCAN_MS + STEP_MS + CLEAN_MS);
        handler.postDelayed(() -> onCleanListener.onFinish(), SCAN_MS + 2 * STEP_MS + CLEAN_MS);
    }

    private void turnBeam(int color) {
        beamColor = color;
        if (beamAnimator == null) {
            beamAnimator = ValueAnimator.ofFloat(0f, 360f);
            beamAnimator.setDuration(1000);
            beamAnimator.setRepeatCount(ValueAnimator.INFINITE);
            beamAnimator.setInterpolator(new LinearInterpolator());
            beamAnimator.addUpdateListener(animation -> {
                beamAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
            beamAnimator.start();
        }
    }

    private void stopBeam() {
        if (beamAnimator != null) {
            beamAnimator.cancel();
            beamAnimator = null;
        }
        invalidate();
    }

    /**
     * Leaving the window ends the pass: pending steps are dropped.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBeam();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(radius / 40);
        paint.setColor(0x66FFFFFF);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        if (beamAnimator != null) {
            paint.setColor(beamColor);
            paint.setStrokeWidth(radius / 20);
            double angle = Math.toRadians(beamAngle);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
        }
    }

    public interface OnCleanListener {
        void onScanStart();

        void onRiskFound();

        void onCleanStart();

        void onCleanFinish();

        void onFinish();
    }
}
