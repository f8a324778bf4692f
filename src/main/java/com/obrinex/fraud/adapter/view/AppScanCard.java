package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;
import com.obrinex.fraud.widget.YoyoGlideModule;

import app.config2.DensityUtil2;

/**
 * Card of view type 122: one app row of the app check, with its icon, name and scan state.
 */
public class AppScanCard extends BaseFrameLayout {

    public ImageView iconView;
    public TextView nameView;
    public TextView stateView;

    public AppScanCard(Context context) {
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
        stateView = rootView.findViewById(R.id.tv_desc);
    }

    /**
     * States are 0 waiting, 1 checking, 2 safe and 3 risky.
     */
    public void setData(CardAppScanBean data) {
        YoyoGlideModule.loadRoundImage(getContext(), data.getIcon(), iconView, false, DensityUtil2.dp2px(getContext(), 4f), null);
        nameView.setText(data.getAppName());
        switch (data.getCurState()) {
            case 1:
                stateView.setText("检测中");
                stateView.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                stateView.setText("安全");
                stateView.setTextColor(getResources().getColor(R.color.color_00D168));
                break;
            case 3:
                stateView.setText("风险");
                stateView.setTextColor(getResources().getColor(R.color.color_F24949));
                break;
            default:
                stateView.setText("等待中");
                stateView.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }
}
