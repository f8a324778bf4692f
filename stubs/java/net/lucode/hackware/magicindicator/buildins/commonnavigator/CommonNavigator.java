// Replaces MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no registry serves: a horizontal row of the adapter's title views, the selected one marked with View.setSelected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.navigator = this;
        rebuild();
    }

    /**
     * Asks the adapter for every title view again, and keeps the selected index when it still
     * exists.
     */
    void rebuild() {
        titleContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            titleContainer.addView(adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(selectedIndex, Math.max(count - 1, 0)));
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titleContainer.getChildAt(i).setSelected(i == position);
        }
        if (position < titleContainer.getChildCount()) {
            final View title = titleContainer.getChildAt(position);
            post(() -> smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0));
        }
    }
}
