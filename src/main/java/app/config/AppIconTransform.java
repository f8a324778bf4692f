package app.config;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.config2.DensityUtil2;

/**
 * Gives app icons of any shape one look: scaled to fit the view, with 8dp rounded corners.
 */
public class AppIconTransform extends BitmapTransformation {
    public static final String ID = "app.config.AppIconTransform";
    public final int radius;

    public AppIconTransform(Context context) {
        radius = DensityUtil2.dp2px(context, 8);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap fitted = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, fitted, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppIconTransform && ((AppIconTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
