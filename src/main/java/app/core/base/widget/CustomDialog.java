package app.core.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.fraud.R;

/**
 * A dialog on a caller's layout that holds the views tv_title, tv_sub_title, tv_content,
 * tv_cancel and tv_confirm (any of them may be missing). The buttons only run their listeners;
 * closing is up to the listener.
 */
public class CustomDialog extends Dialog {
    public TextView titleView;
    public TextView subTitleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;

    public CustomDialog(@NonNull Context context, int layoutRes) {
        super(context);
        setContentView(layoutRes);
        setCancelable(false);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setSubTitle(String subTitle) {
        setText(subTitleView, subTitle);
    }

    public void setContent(String content) {
        setText(contentView, content);
    }

    public void setCancelText(String text) {
        setText(cancelView, text);
    }

    public void setConfirmText(String text) {
        setText(confirmView, text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmView != null) {
            confirmView.setOnClickListener(listener);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
