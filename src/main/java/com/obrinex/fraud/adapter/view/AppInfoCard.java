package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardBlackAppBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

/**
 * Card of view type 110: an installed app found on the blacklist, with its icon, name and why.
 */
public class AppInfoCard extends BaseFrameLayout {

    public ImageView iconView;
    public TextView nameView;
    public TextView descView;

    public AppInfoCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_app_info;
    }

    @Override
    public void initViews(View rootView) {
        iconView = rootView.findViewById(R.id.iv_icon);
        nameView = rootView.findViewById(R.id.tv_name);
        descView = rootView.findViewById(R.id.tv_desc);
    }

    /**
     * The icon is read from the installed package; an app that is gone keeps no icon.
     */
    public void setData(CardBlackAppBean data) {
        nameView.setText(data.getAppName());
        descView.setText(data.getDesc());
        try {
            iconView.setImageDrawable(getContext().getPackageManager().getApplicationIcon(data.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            iconView.setImageDrawable(null);
        }
    }
}
