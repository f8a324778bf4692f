package app.config2;

import android.content.Context;
import android.widget.ImageView;

import f.e.a.c_2;
import f.e.a.q.a;
import f.e.a.q.g_2;
import f.g.a.i_2;

public class ImageLoaderImpl implements i_2 {

    @Override
    public void a(Context context, String url, ImageView mImageView, int holderId) {
        // A new options object is built for each call and given holderId before the request uses
        // it.
        a<g_2> options = new g_2();
        options.e(holderId);
        c_2.e(context)
                .a(url)
                .a(options)
                .a(mImageView);
    }

}
