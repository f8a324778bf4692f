package app.config2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obrinex.fraud.bean.UserAppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps installed on the device.
 */
public class DesktopUtils {

    /**
     * Installed apps that are neither system apps nor updated system apps, this app excluded.
     */
    public static List<UserAppInfoBean> getUserAppList(Context context) {
        List<UserAppInfoBean> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                    || context.getPackageName().equals(info.packageName)) {
                continue;
            }
            UserAppInfoBean bean = new UserAppInfoBean();
            bean.setPackageName(info.packageName);
            apps.add(bean);
        }
        return apps;
    }
}
