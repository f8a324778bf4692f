package app.feed.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.feed.bean.FeedTabBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigatorAdapter;

import app.config2.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * One title per feed tab for the tab navigator. The selected title takes the selected colour and
 * text size (underlined when the indicator is on); a click on a title selects its tab.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public interface OnTabClickListener {
        void selectTab(int index);
    }

    private OnTabClickListener listener;
    private List<FeedTabBean> tabs = new ArrayList<>();
    private int selectedColor;
    private int normalColor;
    /**
     * In sp.
     */
    private int textSize;
    private int selectedTextSize;
    private Typeface typeface;
    private boolean indicatorEnabled;

    public TabNavigatorAdapter(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
    }

    /**
     * The list is kept, not copied.
     */
    public void setTabs(List<FeedTabBean> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getTitleView(Context context, int index) {
        TextView titleView = new TextView(context) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
                setTextSize(selected ? selectedTextSize : textSize);
                if (indicatorEnabled && selected) {
                    setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        };
        int padding = DensityUtil2.dp2px(context, 10);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(typeface);
        titleView.setTextSize(textSize);
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor}));
        titleView.setText(tabs.get(index).getTabName());
        titleView.setOnClickListener(v -> listener.selectTab(index));
        return titleView;
    }
}
