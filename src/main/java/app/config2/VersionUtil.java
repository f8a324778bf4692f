package app.config2;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obrinex.fraud.InitApp;

/**
 * The app's versionCode from the package manager.
 */
public class VersionUtil {

    /**
     * -1 if the package info cannot be read.
     */
    public static int getVersionCode() {
        try {
            Context context = InitApp.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
