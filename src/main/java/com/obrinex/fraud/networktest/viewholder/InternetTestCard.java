package com.obrinex.fraud.networktest.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardInternetBean;
import com.obrinex.fraud.view.base.BaseLinearLayout;

/**
 * Row of view type 120 in the network test, laid out like SecurityScanCard: a spinner while the
 * item is tested, then the result mark and the item's description.
 */
public class InternetTestCard extends BaseLinearLayout {

    public TextView pointView, titleView, tipView, stateView;
    public ProgressBar progressBar;

    public InternetTestCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_security_scan;
    }

    @Override
    public void initViews(View rootView) {
        pointView = rootView.findViewById(R.id.tv_point);
        titleView = rootView.findViewById(R.id.tv_title);
        tipView = rootView.findViewById(R.id.tv_scan_tip);
        stateView = rootView.findViewById(R.id.tv_scan_state);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    /**
     * State 1 shows the spinner, 3 the result (resultState 1 normal, 2 warning, 3 danger), any
     * other the waiting dot.
     */
    public void setData(CardInternetBean data) {
        titleView.setText(data.getTitle());
        tipView.setText(data.getDesc());
        progressBar.setVisibility(data.getState() == 1 ? VISIBLE : INVISIBLE);
        pointView.setVisibility(data.getState() == 1 ? INVISIBLE : VISIBLE);
        if (data.getState() == 3) {
            boolean normal = data.getResultState() == 1;
            pointView.setBackgroundResource(normal ? R.drawable.card_scan_check_success_shape : R.drawable.card_scan_check_error_shape);
            stateView.setSelected(normal);
            stateView.setText(normal ? "正常" : "异常");
            stateView.setTextColor(getResources().getColor(normal ? R.color.color_00D168 : R.color.color_F24949));
            stateView.setVisibility(VISIBLE);
        } else {
            pointView.setBackgroundResource(R.drawable.card_scan_check_ready_shape);
            stateView.setVisibility(INVISIBLE);
        }
    }
}
