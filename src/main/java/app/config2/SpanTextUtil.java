/*
 * Builds styled result messages for TextViews: each method fills a fixed Chinese template with a
 * value, then spans the value, and in some methods the unit after it, with a larger absolute size,
 * a color or bold. Span offsets are hard-coded as the number of characters before the placeholder,
 * so changing a template's wording means changing its start. "%1$1s" only pads an empty value to
 * one space; longer values are inserted unchanged, which keeps count.length() accurate.
 */
package app.config2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;

public class SpanTextUtil {

    public static void showCleanedVirusText(TextView tv, String count) {
        String text = String.format("已成功清除%1$1s个病毒", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        // "已成功清除" has five characters, so with count "12" the 24sp size covers positions 5 and 6,
        // the digits only.
        int start = 5;
        int end = index + start;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 24f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showCleanedJunkText(TextView tv, String count) {
        String text = String.format("成功清理%1$1sM垃圾", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        // Size covers only the value, but the color and bold spans run one further to take in the
        // "M": for count "35", size covers positions 4 and 5, color and bold positions 4 to 6.
        int start = 4;
        int end = index + start;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 24f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(InitApp.getAppContext().getResources().getColor(R.color.color_F4C223));
        spanTxt.setSpan(foregroundSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanTxt.setSpan(styleSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showCooledText(TextView tv, String count) {
        String text = String.format("成功降温%1$1s℃", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        // Only the value is enlarged; the "℃" keeps the view's own size.
        int start = 4;
        int end = index + start;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 24f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showVirusFoundText(TextView tv, String count) {
        String text = String.format("发现%1$1s个病毒", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        // Color only, over the value; "个病毒" is left plain.
        int start = 2;
        int end = index + start;
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(InitApp.getAppContext().getResources().getColor(R.color.color_FFFC1A));
        spanTxt.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showClearedScamText(TextView tv, String count) {
        String text = String.format("已清除%1$1s个诈骗风险", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        int start = 3;
        // The extra 1 takes in the "个" after the value, so size and color cover the number and its
        // unit.
        int end = index + start + 1;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 20f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(InitApp.getAppContext().getResources().getColor(R.color.color_6FFFFF));
        spanTxt.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showSpeedUpText(TextView tv, String count) {
        // "%%" produces a single percent sign, and end's extra 1 covers it: "30" gives "网速提升30%"
        // with spans over positions 4 to 6.
        String text = String.format("网速提升%1$1s%%", count);
        SpannableString spanTxt = new SpannableString(text);
        int index = count.length();
        int start = 4;
        int end = index + start + 1;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 24f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(InitApp.getAppContext().getResources().getColor(R.color.color_29F423));
        spanTxt.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanTxt);
    }

    public static void showPercentText(TextView tv, String percent) {
        String text = String.format("%1$1s%%", percent);
        SpannableString spanTxt = new SpannableString(text);
        // Here the value is left alone and only the trailing percent sign is set to 18sp: "85"
        // gives "85%" with the span over position 2.
        int start = percent.length();
        int end = start + 1;
        AbsoluteSizeSpan abs = new AbsoluteSizeSpan(DensityUtil2.sp2px(InitApp.getAppContext(), 18f));
        spanTxt.setSpan(abs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spanTxt);
    }

    /**
     * Marks only the first occurrence of keyword; indices come from totalText and are applied to
     * txt. An empty keyword does nothing and an empty color falls back to a fixed default.
     */
    public static void highlightKeyword(SpannableString txt, String totalText, String keyword, String color) {
        if (!TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(color)) {
                color = "#1DFE08";
            }
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
            int startIndex = totalText.indexOf(keyword);
            int endIndex = totalText.indexOf(keyword) + keyword.length();
            // 放大1.23倍的部分截止到单位之前
            int sizeEndIndex = endIndex;
            // The number part ends at the unit, checked in the order 分钟, 个, 小时, so a keyword
            // holding several units is cut at the first in that order: "1小时30分钟" is cut at 分钟.
            // Example: keyword "30分钟" at index 3 gets color, bold and 1.2 over positions 3 to 6,
            // and the 1.23 size only over the digits at 3 and 4.
            if (keyword.contains("分钟")) {
                // The unit is searched from the keyword onwards, so its first occurrence there
                // sets the cut.
                sizeEndIndex = totalText.indexOf("分钟", startIndex);
            } else if (keyword.contains("个")){
                sizeEndIndex = totalText.indexOf("个", startIndex);
            } else if (keyword.contains("小时")) {
                sizeEndIndex = totalText.indexOf("小时", startIndex);
            }
            txt.setSpan(mForegroundColorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            txt.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sizeSpan = new RelativeSizeSpan(1.23f);
            txt.setSpan(sizeSpan, startIndex, sizeEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            txt.setSpan(boldStyleSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
