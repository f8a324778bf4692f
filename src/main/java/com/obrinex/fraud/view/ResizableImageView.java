/*
 * Image view that derives its height from the width it is given, so content keeps its proportions.
 * The drawable's own intrinsic ratio is used first, then a ratio set with setAspectRatio, and
 * otherwise normal ImageView measurement.
 */
package com.obrinex.fraud.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressLint("AppCompatCustomView")
public class ResizableImageView extends AppCompatImageView {
    public int ratioWidth;
    public int ratioHeight;

    public ResizableImageView(Context context) {
        this(context, null);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero or negative values are ignored, and the previous ratio stays in effect.
     */
    public void setAspectRatio(int w, int h) {
        if (w > 0 && h > 0) {
            this.ratioWidth = w;
            this.ratioHeight = h;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();
        // Requiring a positive intrinsic width avoids dividing by zero. Drawables without an
        // intrinsic size fall through to the configured ratio.
        if (d != null && d.getIntrinsicWidth() > 0) {
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The width is taken from the spec size regardless of mode. For example, a 1920x1080
            // drawable at width 1080 gives 1080*1080/1920 = 607.5, which rounds up to 608.
            int originalHeight = (int) Math.ceil((float) originalWidth * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(originalWidth, originalHeight);
        } else if (ratioWidth > 0 && ratioHeight > 0) {
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a 16:9 ratio at width 720 gives 720*9/16 = 405.
            int originalHeight = (int) Math.ceil((float) originalWidth * (float) ratioHeight / (float) ratioWidth);
            setMeasuredDimension(originalWidth, originalHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
