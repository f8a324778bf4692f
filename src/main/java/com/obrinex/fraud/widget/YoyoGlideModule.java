package com.obrinex.fraud.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;

/**
 * The app's Glide module (plain: no annotation processor builds a generated module from it) and
 * its rounded image loading.
 */
public class YoyoGlideModule extends AppGlideModule {

    /**
     * Loads icon (a Drawable, URL, resource id or anything else Glide takes) centre-cropped, as a
     * circle when circle is true, else with corners of radiusPx pixels.
     */
    public static void loadRoundImage(Context context, Object icon, ImageView imageView, boolean circle,
                                      int radiusPx, RequestListener<Drawable> listener) {
        BitmapTransformation shape = circle ? new CircleCrop() : new RoundedCorners(radiusPx);
        Glide.with(context).load(icon).transform(new CenterCrop(), shape).listener(listener).into(imageView);
    }
}
