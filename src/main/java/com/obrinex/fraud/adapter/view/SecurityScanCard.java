/*
 * Renders one row of a security-scan list, made up of a point marker, a title, a state icon, a tip
 * text and a spinner. initViews fixes the row at 50dp tall and saves the tip's text colors from
 * the layout. setData stores the bean, and bindState then switches visibility, selection,
 * drawables and tip text according to the bean's current state. reset clears only the stored bean
 * and leaves the views as they were last bound.
 */
package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.view.base.BaseLinearLayout;

import app.config2.DensityUtil2;

public class SecurityScanCard extends BaseLinearLayout {

    public TextView titleView, stateView, tipView, pointView;
    public ProgressBar progressBar;

    public CardSecurityScanBean data;

    /**
     * Read from the layout before any bind changes the tip color.
     */
    private ColorStateList tipDefaultColors;

    public SecurityScanCard(Context context) {
        this(context, null);
    }

    public SecurityScanCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_security_scan;
    }

    @Override
    public void initViews(View rootView) {
        if (rootView != null) {
            // Replaces any params the root already had with a full-width, 50dp-tall row.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(), 50f)));
            pointView = rootView.findViewById(R.id.tv_point);
            titleView = rootView.findViewById(R.id.tv_title);
            stateView = rootView.findViewById(R.id.tv_scan_state);
            tipView = rootView.findViewById(R.id.tv_scan_tip);
            // The layout must contain R.id.tv_scan_tip, because getTextColors is called on it
            // without a null check.
            tipDefaultColors = tipView.getTextColors();
            progressBar = findViewById(R.id.progress_bar);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setData(CardSecurityScanBean data) {
        this.data = data;

        bindState(data);
    }

    /**
     * States are 0 waiting, 1 checking with the spinner, 2 success, 3 error and 4 handled. A null
     * bean or any other state changes nothing. Each branch sets only some properties and the rest
     * carry over from the previous bind. The tip color set by state 4 is restored to the layout
     * color in states 0 and 1.
     */
    private void bindState(CardSecurityScanBean data) {
        if (data != null) {
            // The title is set for every non-null bean, even one whose state matches none of the
            // branches below.
            titleView.setText(data.getName());
            if (data.getCurState() == 0) {

                pointView.setBackgroundResource(R.drawable.card_scan_check_ready_shape);
                //转圈 cancel
                progressBar.setVisibility(View.INVISIBLE);
                pointView.setVisibility(View.VISIBLE);
                //绿色对勾叉号隐藏
                stateView.setVisibility(View.INVISIBLE);
                stateView.setSelected(false);

                tipView.setVisibility(View.VISIBLE);

                pointView.setSelected(false);
                tipView.setTextColor(tipDefaultColors);
                tipView.setText("等待中");

            } else if (data.getCurState() == 1) {
                //转圈 show
                progressBar.setVisibility(View.VISIBLE);
                // State 1 does not change the point's background or selection. Example: after
                // state 2, a state-1 bind keeps the success drawable, but the point is hidden
                // while the spinner shows.
                pointView.setVisibility(View.INVISIBLE);
                //绿色对勾叉号隐藏
                stateView.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setTextColor(tipDefaultColors);
                tipView.setText("检查中");


            } else if (data.getCurState() == 2) {
                pointView.setBackgroundResource(R.drawable.card_scan_check_success_shape);

                // stateView is visible in both state 2 and state 3; only its selected flag, true
                // here and false in state 3, tells them apart.
                stateView.setSelected(true);
                stateView.setVisibility(View.VISIBLE);
                //转圈 cancel
                progressBar.setVisibility(View.INVISIBLE);
                pointView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.INVISIBLE);

            } else if (data.getCurState() == 3) {
                stateView.setSelected(false);
                stateView.setVisibility(View.VISIBLE);

                pointView.setBackgroundResource(R.drawable.card_scan_check_error_shape);

                //转圈 cancel
                progressBar.setVisibility(View.INVISIBLE);
                pointView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.INVISIBLE);


            } else if (data.getCurState() == 4) {
                // State 4 reuses the ready drawable from state 0. The tip stays visible with the
                // handled text.
                pointView.setBackgroundResource(R.drawable.card_scan_check_ready_shape);
                tipView.setTextColor(getResources().getColor(R.color.color_00D168));
                // "已处理" is the handled text. The tip color is set green only in this state.
                tipView.setText("已处理");

                //转圈 cancel
                progressBar.setVisibility(View.INVISIBLE);
                pointView.setVisibility(View.VISIBLE);
                //绿色对勾叉号cancel
                stateView.setVisibility(View.INVISIBLE);

                stateView.setSelected(false);
                tipView.setVisibility(View.VISIBLE);
                //取消选中状态
                pointView.setSelected(false);
            }
        }
    }

    /**
     * The views keep the state of the last bind; only the stored bean is cleared.
     */
    public void reset() {
        data = null;
    }
}
