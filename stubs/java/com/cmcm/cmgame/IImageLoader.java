// Stand-in for the CM game SDK's IImageLoader (com.cmcm.cmgame): how the game list loads its icons.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int placeholderResId);
}
