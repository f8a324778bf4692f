/*
 * Time helpers on the device clock and default time zone: an hour-window check that can wrap past
 * midnight, a relative "ago" label for "yyyy-MM-dd HH:mm" strings, string-to-millis parsing and a
 * same-calendar-day test.
 */
package app.config2;

import android.text.format.Time;

import com.obrinex.fraud.log.AntiLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String TAG = "TimeUtil";
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = 60000;
    public static final long MILLIS_PER_DAY = 86400000L;

    public static final long SECONDS_PER_YEAR = 31536000L;
    public static final long SECONDS_PER_MONTH = 2592000L;
    public static final long SECONDS_PER_DAY = 86400L;
    public static final long SECONDS_PER_HOUR = 3600L;
    public static final long SECONDS_PER_MINUTE = 60L;

    /**
     * 判断当前系统时间是是不是在startTime到endTime时间范围之内，如0点到5点，包括0点，不包括5点
     */
    public static boolean isInHourRange(int startTime, int endTime) {

        // A 0 to 0 window is treated as switched off.
        if (startTime == 0 && endTime == 0) {
            return false;
        }

        Time t = new Time();
        t.set(System.currentTimeMillis());
        int now = t.hour;
        AntiLog.debug(TAG, "startTime = " + startTime + ", endTime = " + endTime + ", now = " + now);
        // When start is after end the window wraps midnight: 22 to 5 includes hours 22, 23 and 0
        // to 4. Equal nonzero bounds go to the else branch and always return false.
        if (startTime > endTime) {
            //跨过零点
            if (now >= startTime || now < endTime) {
                return true;
            } else {
                return false;
            }

        } else {
            //结束时间大于等于开始时间,开始与结束时间不支持相等
            if (now >= startTime && now < endTime) {
                return true;
            } else {
                return false;
            }
        }
    }


    public static String formatRelativeTime(String time) {
        try {
            final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            Date createDate = sdf.parse(time);
            if (createDate == null) {
                return time;
            }

            long createTime = createDate.getTime();

            long nowTime = System.currentTimeMillis();
            // A future time, a parse failure or any other exception returns the input string
            // unchanged.
            if (nowTime < createTime) {
                return time;
            }

            // Buckets use 30-day months and 365-day years and truncate: 5400 seconds gives "1小时前",
            // and 45 days gives "1月前" because 3888000 / 2592000 is 1.
            long distance = (nowTime - createTime) / MILLIS_PER_SECOND;

            if (distance < SECONDS_PER_MINUTE) {
                return "刚刚";
            }
            if (distance < SECONDS_PER_HOUR) {
                int num = (int) (distance / SECONDS_PER_MINUTE);
                return num + "分钟前";
            }
            if (distance < SECONDS_PER_DAY) {
                int num = (int) (distance / SECONDS_PER_HOUR);
                return num + "小时前";
            }
            if (distance < SECONDS_PER_MONTH) {
                int num = (int) (distance / SECONDS_PER_DAY);
                return num + "天前";
            }
            if (distance < SECONDS_PER_YEAR) {
                int num = (int) (distance / SECONDS_PER_MONTH);
                return num + "月前";
            }

            int num = (int) (distance / SECONDS_PER_YEAR);
            time = num + "年前";
        } catch (Throwable ignore) {
        }
        return time;
    }

    public static long parseTimeMillis(String strTime, SimpleDateFormat simpleDateFormat) {
        try {
            Date date = simpleDateFormat.parse(strTime);
            return date.getTime();
        } catch (Exception e) {
        }
        // 0 is returned on any failure, including a null input or a null parse result.
        return 0;
    }

    public static boolean isSameDay(long time) {
        long currentTime = System.currentTimeMillis();


        // Formatting both instants as dates in the default time zone and comparing the strings
        // decides whether they share a calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                                                       Locale.getDefault());
        String currentDate = format.format(currentTime);
        String theDate = format.format(time);
        return currentDate.equals(theDate);
    }

}
