// Replaces MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator): the tab count and one title view per tab; a title view shows its selected state through View.setSelected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;

public abstract class CommonNavigatorAdapter {
    CommonNavigator navigator;

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);

    public void notifyDataSetChanged() {
        if (navigator != null) {
            navigator.rebuild();
        }
    }
}
