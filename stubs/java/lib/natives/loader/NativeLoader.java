// Stand-in for lib.natives.loader.NativeLoader: its native library cannot be had, so it loads nothing and logs.
package lib.natives.loader;

import android.content.Context;
import android.util.Log;

public class NativeLoader {

    public static void init(Context context) {
        Log.w("NativeLoader", "native library not available, nothing loaded for " + context.getPackageName());
    }
}
