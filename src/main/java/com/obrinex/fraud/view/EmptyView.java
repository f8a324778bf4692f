package com.obrinex.fraud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.view.base.BaseFrameLayout;

/**
 * Placeholder layout with one action button. A click is forwarded to whichever ClickCallback was
 * set last.
 */
public class EmptyView extends BaseFrameLayout {

    public Context context;
    public TextView actionButton;
    public ClickCallback clickCallback;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty;
    }

    @Override
    public void initViews(View rootView) {
        // If layout_empty has no btn, no listener is attached and onActionClicked runs only when
        // called directly.
        actionButton = rootView.findViewById(R.id.btn);
        if (actionButton != null) {
            actionButton.setOnClickListener(view -> onActionClicked());
        }
    }

    /**
     * Does nothing until setClickListener supplies a callback; passing null clears it again.
     */
    public void onActionClicked() {
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    public void setClickListener(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onClick();
    }

}
