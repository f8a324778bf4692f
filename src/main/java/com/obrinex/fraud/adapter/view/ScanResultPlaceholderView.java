/*
 * Shows a placeholder card. The bean's image resource becomes the background of R.id.container,
 * and the bean's own view is placed inside that container. setData stores the bean and binds it.
 * The view added last is kept in contentView so that it can be removed on the next bind.
 */
package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardPlaceholderBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.config2.DensityUtil2;

public class ScanResultPlaceholderView extends BaseFrameLayout {

    public Context context;
    public CardPlaceholderBean data;
    public FrameLayout container;
    /**
     * The only child of container that this class removes. Children that the layout supplies are
     * never touched.
     */
    private View contentView;

    public ScanResultPlaceholderView(Context context) {
        this(context, null);
    }

    public ScanResultPlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanResultPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_scan_result_placeholder;
    }

    @Override
    public void initViews(View view) {
        container = findViewById(R.id.container);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The content view is centered with 20dp side margins. Each bind replaces the content view
     * added by the previous bind.
     */
    private void bindData(CardPlaceholderBean data) {
        // getImageId is applied as a background resource, so it stretches to the container's
        // bounds.
        container.setBackgroundResource(data.getImageId());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.rightMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 20f);
        params.leftMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 20f);
        if (contentView != null) {
            container.removeView(contentView);
        }
        // The bean's view must not already belong to another parent, because addView rejects such
        // a child. Only a previous parent of container is detached here.
        contentView = data.getContentView();
        container.addView(contentView, params);
    }

    public void setData(CardPlaceholderBean data) {
        this.data = data;
        bindData(data);
    }

    /**
     * Leaves the stored bean, the background and the content view in place.
     */
    public void clear() {
    }
}
