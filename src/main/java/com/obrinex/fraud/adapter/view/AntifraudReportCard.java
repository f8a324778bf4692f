package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardAntifraudReportBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

/**
 * Card of view type 121: the anti-fraud lab's fraud and library-update counters.
 */
public class AntifraudReportCard extends BaseFrameLayout {

    public TextView titleView;
    public TextView fraudNumView;
    public TextView updateNumView;

    public AntifraudReportCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_antifraud_report;
    }

    @Override
    public void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        fraudNumView = rootView.findViewById(R.id.tv_fraud_num);
        updateNumView = rootView.findViewById(R.id.tv_update_num);
    }

    public void setData(CardAntifraudReportBean data) {
        titleView.setText(data.getTitle());
        fraudNumView.setText("已识别诈骗 " + data.getFraudNum() + " 次");
        updateNumView.setText("防诈骗库已更新 " + data.getUpdateNum() + " 条");
    }
}
