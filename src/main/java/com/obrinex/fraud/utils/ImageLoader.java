package com.obrinex.fraud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.obrinex.fraud.bean.ImageBean;

import app.config2.DensityUtil2;

/**
 * Glide loading of an ImageBean, a URL or a drawable resource id into an ImageView.
 * mode MODE_NORMAL shows the image as it is; MODE_ROUND crops it to the view and rounds its
 * corners by radius dp.
 */
public class ImageLoader {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_ROUND = 3;

    public static void loadImage(Context context, Object src, ImageView imageView) {
        loadImage(context, src, imageView, MODE_NORMAL);
    }

    public static void loadImage(Context context, Object src, ImageView imageView, int mode) {
        loadImage(context, src, imageView, mode, 0);
    }

    public static void loadImage(Context context, Object src, ImageView imageView, int mode, int radius) {
        loadImage(context, src, imageView, mode, radius, Priority.NORMAL);
    }

    public static void loadImage(Context context, Object src, ImageView imageView, int mode, int radius,
                                 Priority priority) {
        loadImage(context, src, imageView, mode, radius, priority, 0);
    }

    /**
     * placeholderRes 0 means no placeholder. A null source clears the view.
     */
    public static void loadImage(Context context, Object src, ImageView imageView, int mode, int radius,
                                 Priority priority, int placeholderRes) {
        if (context == null || imageView == null) {
            return;
        }
        Object model = src instanceof ImageBean ? ((ImageBean) src).getUrl() : src;
        RequestOptions options = getOptions(context, mode, radius).priority(priority);
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public static void loadGif(Context context, String url, ImageView imageView, int mode) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).asGif().load(url).apply(getOptions(context, mode, 0)).into(imageView);
    }

    /**
     * The bitmap, or the failure, arrives at the listener on the main thread.
     */
    public static void loadBitmap(Context context, String url, ImageLoadListener listener) {
        Glide.with(context).asBitmap().load(url).into(listener);
    }

    public static RequestOptions getOptions(Context context, int mode, int radius) {
        if (mode == MODE_ROUND && radius > 0) {
            return new RequestOptions().transform(new CenterCrop(),
                    new RoundedCorners(DensityUtil2.dp2px(context, radius)));
        }
        return new RequestOptions();
    }

    /**
     * Receives a bitmap of loadBitmap; the callers override onResourceReady and onLoadFailed.
     */
    public abstract static class ImageLoadListener extends CustomTarget<Bitmap> {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
