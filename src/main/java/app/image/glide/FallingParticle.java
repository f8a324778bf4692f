package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling particle (a snowflake) of FallingView. The Builder sets the look of the particles
 * built after it (speed, size, wind), which the particles copied from it by FallingView share.
 * A particle that leaves the bottom or a side starts again above the view.
 */
public class FallingParticle {
    public static int sSpeed = 10;
    public static boolean sSpeedRandom = true;
    public static int sWidth = 60;
    public static int sHeight = 60;
    public static boolean sSizeRandom = true;
    public static int sWindLevel = 0;
    public static boolean sWindRandom = false;
    public static boolean sWindChanging = false;

    public static final Random RANDOM = new Random();

    public Drawable image;
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int parentWidth;
    public int parentHeight;
    public int width;
    public int height;
    public float x;
    public float y;
    public float speed;
    /** Horizontal drift in degrees from straight down. */
    public float angle;

    public FallingParticle(Drawable image) {
        this.image = image;
    }

    /**
     * Starts at a random place of the view, with a random part of the speed and size when those
     * are random.
     */
    public FallingParticle(Drawable image, int parentWidth, int parentHeight) {
        this.image = image;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        float sizeFactor = sSizeRandom ? 0.5f + RANDOM.nextFloat() * 0.5f : 1f;
        width = Math.max(1, (int) (sWidth * sizeFactor));
        height = Math.max(1, (int) (sHeight * sizeFactor));
        bitmap = toBitmap(image, width, height);
        x = RANDOM.nextInt(Math.max(1, parentWidth));
        y = RANDOM.nextInt(Math.max(1, parentHeight)) - parentHeight;
        resetMotion();
    }

    public void resetMotion() {
        speed = sSpeedRandom ? sSpeed * (0.5f + RANDOM.nextFloat() * 0.5f) : sSpeed;
        angle = sWindRandom ? (RANDOM.nextFloat() * 2 - 1) * sWindLevel * 5 : sWindLevel * 5;
    }

    /**
     * Moves one step and draws.
     */
    public void draw(Canvas canvas) {
        if (sWindChanging) {
            angle += (RANDOM.nextFloat() - 0.5f) * 2;
            angle = Math.max(-sWindLevel * 5, Math.min(sWindLevel * 5, angle));
        }
        x += speed * Math.sin(Math.toRadians(angle));
        y += speed * Math.cos(Math.toRadians(angle));
        if (y > parentHeight || x < -width || x > parentWidth) {
            x = RANDOM.nextInt(Math.max(1, parentWidth));
            y = -height;
            resetMotion();
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static class Builder {
        public final Drawable image;

        public Builder(Drawable image) {
            this.image = image;
        }

        /**
         * Pixels per frame; random picks between half and all of it for each particle.
         */
        public Builder setSpeed(int speed, boolean random) {
            sSpeed = speed;
            sSpeedRandom = random;
            return this;
        }

        public Builder setSize(int width, int height, boolean random) {
            sWidth = width;
            sHeight = height;
            sSizeRandom = random;
            return this;
        }

        /**
         * level 0 falls straight; each level tilts up to 5 more degrees. changing lets the wind
         * turn while falling.
         */
        public Builder setWind(int level, boolean random, boolean changing) {
            sWindLevel = level;
            sWindRandom = random;
            sWindChanging = changing;
            return this;
        }

        public FallingParticle build() {
            return new FallingParticle(image);
        }
    }
}
