/*
 * Shows an empty-result card with an illustration, a title and a button, all taken from a
 * CardEmptyBean. BaseFrameLayout supplies the layout through getLayoutId and initViews, and
 * setData then fills the three views. Each time the view attaches to a window it reports an
 * exposure event. The button reports a click event, opens AppConstants.ACTIVITY_URL in
 * WebViewActivity and then closes the hosting Activity.
 */
package com.obrinex.fraud.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.card.CardEmptyBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.constants.AppConstants;
import app.report.EventReporter;

public class ScanResultEmptyView extends BaseFrameLayout {

    public ImageView iconView;
    public TextView titleView;
    public Button button;
    public Context context;
    public CardEmptyBean data;

    public ScanResultEmptyView(Context context) {
        this(context, null);
    }

    public ScanResultEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanResultEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_scan_result_empty;
    }

    @Override
    public void initViews(View view) {
        iconView = findViewById(R.id.iv);
        titleView = findViewById(R.id.tv_title);
        button = findViewById(R.id.btn);
        // When the layout has no R.id.btn, no click handling is wired.
        if (button != null) {
            button.setOnClickListener(v-> onButtonClick());
        }
    }

    /**
     * The web page is started with the application context even when context is an Activity. It is
     * started first, and only then is the Activity finished.
     */
    public void onButtonClick() {
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_click");
        if(context != null) {
            WebViewActivity.start(context.getApplicationContext(),AppConstants.ACTIVITY_URL, false);
        }
        if (context instanceof Activity) {
            // From API 21, finishAndRemoveTask also removes the Activity's task. Older versions
            // only finish the Activity.
            if (Build.VERSION.SDK_INT >= 21) {
                ((Activity) context).finishAndRemoveTask();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The event fires on every attach, so a view that is detached and attached again reports
        // it again.
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_exposure");
    }

    /**
     * Needs initViews to have found all three views and a non-null bean.
     */
    private void bindData(CardEmptyBean data) {

        iconView.setImageResource(data.getIllustration());
        titleView.setText(data.getTitle());
        button.setText(data.getButtonText());
    }

    public void setData(CardEmptyBean data) {
        this.data = data;
        bindData(data);
    }
}
