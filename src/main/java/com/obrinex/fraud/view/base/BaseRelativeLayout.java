package com.obrinex.fraud.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that inflates getLayoutId() into itself and hands the inflated root to initViews.
 * The hook runs inside the constructor, before the subclass's own field initializers.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full width when built in code, as list cards are; a parent's XML params replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(rootView);
        initViews(rootView);
    }

    public abstract int getLayoutId();

    public void initViews(View rootView) {
    }

    public void release() {
    }
}
