package com.obrinex.fraud.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * LinearLayout that inflates getLayoutId() into itself and hands itself, the inflate root, to initViews.
 * The hook runs inside the constructor, before the subclass's own field initializers.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    /**
     * Log tag of the subclass.
     */
    public String tag = getClass().getSimpleName();

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full width when built in code, as list cards are; a parent's XML params replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // inflate into this returns this: a hook that sets the root's params sets this card's own.
        initViews(LayoutInflater.from(context).inflate(getLayoutId(), this));
    }

    public abstract int getLayoutId();

    public void initViews(View rootView) {
    }

    public void release() {
    }
}
