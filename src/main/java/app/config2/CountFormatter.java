/*
 * Formats counts with Chinese unit suffixes under the same rules as AppUtil.formatCount: above
 * 100000 gives "10万+", above 10000 a value in 万, zero or less an empty string.
 */
package app.config2;

import com.yoyo.ad.utils.StringUtil;

public class CountFormatter {
    public static String formatCommentCount(int comments) {
        return formatCount(comments, "评论");
    }

    public static String formatReadCount(int readCount) {
        return formatCount(readCount, "阅读");
    }

    public static String formatPlayCount(int playCount) {
        return formatCount(playCount, "次播放");
    }

    public static String formatCount(int count, String suffix) {
        String result;
        if (count > 100000) {
            result = "10万+" + suffix;
        } else if (count > 10000) {
            // Integer division comes first: 15678 / 1000 is 15 before the division by 10.
            float cmt = StringUtil.getFloat(Math.round(count / 1000));
            result = cmt / 10 + "万" + suffix;
        } else if(count <= 0) {
            return "";
        } else {
            result = (count) + suffix;
        }

        return result;
    }
}
