/*
 * Implements IImageLoader with Glide: the URL is loaded into the given ImageView, with the
 * holderId resource shown until it arrives.
 */
package app.config2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.cmgame.IImageLoader;

public class ImageLoaderImpl implements IImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView mImageView, int holderId) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(holderId);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(mImageView);
    }

}
