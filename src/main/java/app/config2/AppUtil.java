/*
 * Static Android helpers for device identifiers, launching another app by package, install
 * permission, a foreground check, a manifest meta-data key, random sampling, middle ellipsis and
 * counts with Chinese units. Launching goes through buildLaunchIntent, which finds the package's
 * launcher activity, and getPackageContext, which supplies the context to start it from. The three
 * count formatters only choose a suffix for formatCount. Nothing is kept between calls, and
 * several methods swallow exceptions and return null, false or partly filled results.
 */
package app.config2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.yoyo.ad.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppUtil {
    public static final String TAG = "p0";
    /**
     * 获取deviceId、mac地址
     */
    public static String[] getDeviceIdAndMac(Context context) {
        // Slot 0 is the device id and slot 1 the MAC; a null context or a failing lookup leaves
        // slots null instead of throwing.
        String[] infoArray = new String[2];
        try {
            if (context != null) {
                infoArray[0] = DeviceConfig.getDeviceIdForGeneral(context);
                infoArray[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
            //ignore
        }
        return infoArray;
    }

    public static void startAppByPackage(Context context, String pkg) {
        try {
            // Any failure while building or starting the intent is printed and not passed to the
            // caller.
            Intent intent = buildLaunchIntent(context, pkg);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用安装权限
     *
     * @return 是否有安装权限
     */
    public static boolean checkInstallPermission(Context context) {
        // Below API 26 installs need no per-app grant, so true is returned. On newer versions a
        // false result also opens the system screen where installs from this app can be allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                context.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Instance method, unlike the rest. Only the process named exactly like the package counts,
     * and only at IMPORTANCE_FOREGROUND; a null process list gives false.
     */
    public boolean isAppInForeground(Context context){
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取其他app的context
     *
     * @param context     调用应用的context
     * @param packageName 需要加载的package name
     * @return 获取的package context
     */
    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                // Loads the other app's context including its code; a missing package or other
                // failure is printed and null is returned.
                pkgContext =
                        context.createPackageContext(packageName,
                                                     Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }



    public static String formatPlayCount(int playCount) {
        return formatCount(playCount, "次播放");
    }

    public static boolean launchPackage(Context context, String packageName) {
        // The launcher intent carries FLAG_ACTIVITY_NEW_TASK, so the package context, which need
        // not be an Activity, can start it; false means either piece was missing.
        Context packageContext = getPackageContext(context, packageName);
        Intent intent = buildLaunchIntent(context, packageName);
        if (packageContext != null && intent != null) {
            packageContext.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }


    public static String getUmengAppKey(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getString("UMENG_APPKEY");
        }

        return null;
    }

    public static boolean shouldSample(float sampleRate) {
        Random random = new Random();
        float randomSample = random.nextFloat();
        // For sampleRate from 0 to 1, sampleKey is at least 1 and cancels out, leaving
        // randomSample < sampleRate. Example: 0.3 gives sampleKey 4, and 4 * r < 1.2 holds exactly
        // when r < 0.3, so about 30% of calls return true.
        int sampleKey = 1 + (int) (sampleRate * 10);
        if (randomSample * sampleKey < (sampleKey * sampleRate)) {
            return true;
        }

        return false;
    }

    public static String formatReadCount(int readCount) {
        return formatCount(readCount, "阅读");
    }

    /**
     * 文字缩略显示，两边显示，中间省略号
     */
    public static String ellipsizeText(TextView tvContent, String charSequence, int charCount) {
        Paint paint = tvContent.getPaint();

        float textWith = paint.measureText(charSequence);
        if (textWith < 2*charCount) {
            return charSequence;
        } else {
            List<String> stringList = new ArrayList<>();
            int start = 0;
            int index = 0;
            while (start < charSequence.length()) {
                index = index + start;
                // breakText counts the characters from start that fit in charCount pixels, which
                // splits the text into chunks no wider than charCount. Since the whole text is at
                // least twice that wide, at least two chunks result, which the indexing below
                // needs.
                int end = paint.breakText(charSequence, start, charSequence.length(), true, charCount, null);
                String subText =  charSequence.substring(start, end + start);
                stringList.add(subText);
                end = end + start;
                start = end;
            }



            String firstString =  stringList.get(0);
            String str1 = firstString.substring(0, (firstString.length() - 3));
            str1 = str1 + "...";
            String lastString =  stringList.get((stringList.size() - 1));


            // The tail skips the last chunk's pixel width from the start of the second-to-last
            // chunk and appends the last chunk. Example with 10-pixel characters, charCount 100
            // and 35 characters: chunks of 10, 10, 10 and 5; the head is 7 characters plus "...",
            // 5 characters of the third chunk are skipped, and the tail is the final 10.
            int witchPrex = (int) paint.measureText(lastString);
            String secondString =  stringList.get((stringList.size() - 2));
            int subIndex = paint.breakText(secondString, 0, secondString.length(), true, witchPrex, null);
            String str2 = secondString.substring(subIndex, secondString.length()) + lastString;

            return str1 + str2;
        }
    }

    /**
     * 创建启动页面的Intent
     *
     * @param context     调用应用的context
     * @param packageName 需要加载的package name
     * @return 返回需要启动activity
     */
    public static Intent buildLaunchIntent(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Scans every MAIN/LAUNCHER activity on the device and takes the first one from
        // packageName, then makes the same intent explicit; null means no match or a null context.
        List<ResolveInfo> infoList = manager.queryIntentActivities(intent, 1);
        String launchName = null;
        for (int i = 0; i < infoList.size(); i++) {
            ResolveInfo info = infoList.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                launchName = info.activityInfo.name;
                break;
            }
        }
        if (!TextUtils.isEmpty(launchName)) {
            ComponentName component = new ComponentName(packageName, launchName);
            intent.setComponent(component);
            return intent;
        } else {
            return null;
        }

    }

    public static String formatCommentCount(int comments) {
        return formatCount(comments, "评论");
    }

    public static String formatCount(int count, String suffix) {
        String result;
        if (count > 100000) {
            result = "10万+" + suffix;
        } else if (count > 10000) {
            // count / 1000 is integer division, so 23456 becomes 23 before dividing by 10
            // expresses it in 万, dropping everything below the thousands. 100000 itself lands
            // here, not in "10万+".
            float cmt = StringUtil.getFloat(Math.round(count / 1000));
            result = cmt / 10 + "万" + suffix;
        } else if(count <= 0) {
            // Zero or a negative count gives an empty string, without the suffix.
            return "";
        } else {
            result = Math.round(count) + suffix;
        }

        return result;
    }


}
