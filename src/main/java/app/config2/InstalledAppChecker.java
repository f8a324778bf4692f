/*
 * Runnable that walks a list of whitelist app beans and, at the first one whose package is
 * installed, logs it, sets the owner's whitelist-installed flag to true and stops; it never sets
 * the flag to false.
 */
package app.config2;

import android.content.Context;

import com.obrinex.fraud.bean.WhiteAppBean;

import com.obrinex.fraud.log.AntiLog;

import java.util.List;

public class InstalledAppChecker implements Runnable {

    public final ConfigManager owner;

    public final List appList;

    public final Context context;

    public InstalledAppChecker(ConfigManager ConfigManager, List appList, Context context) {
        this.owner = ConfigManager;
        this.appList = appList;
        this.context = context;
    }

    @Override
    public void run() {
        if (appList == null || 0 >= appList.size()) {
            return;
        }
        for (Object obj : appList) {
            // Each element is cast, so the list may hold only WhiteAppBean objects.
            WhiteAppBean whiteAppBean = (WhiteAppBean) obj;
            if (!ConfigManager.isPackageInstalled(context, whiteAppBean.getPackageName())) {
                continue;
            }
            AntiLog.debug("ConfigUtils", whiteAppBean.getPackageName() + " is installed");
            ConfigManager.setHasInstalledWhitelistApp(owner, true);
            break;
        }
    }
}
