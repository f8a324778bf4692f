package com.obrinex.fraud.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.config2.SpStorage;

import java.util.Random;

/**
 * Lock-screen card that counts apps draining the battery in the background; its button opens the
 * power clean (AppScannerActivity scene 2), which names the same count.
 */
public class AccelerateChargeCard extends BaseFrameLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView textView;

    public AccelerateChargeCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_garbage_layout;
    }

    @Override
    public void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        textView = rootView.findViewById(R.id.tv_text);
        TextView button = rootView.findViewById(R.id.btn_clear);
        button.setText("加速");
        button.setOnClickListener(this);
        titleView.setText(getRandomAppNum() + "个应用正在后台耗电");
        textView.setText("清理后台应用，充电更快");
    }

    @Override
    public void onClick(View v) {
        AppScannerActivity.startActivity(InitApp.getAppContext(), 2, 0, 0);
    }

    /**
     * A count of 3 to 12, drawn anew once the last one is a minute old and kept under
     * lastRandomAppNum, where the result page reads it back.
     */
    public static int getRandomAppNum() {
        Context context = InitApp.getAppContext();
        long now = System.currentTimeMillis();
        if (Math.abs(now - (long) SpStorage.getConfigValue(context, "lastRandomAppTime", 0L)) < 60000L) {
            return (int) SpStorage.getConfigValue(context, "lastRandomAppNum", 3);
        }
        int appNum = 3 + new Random().nextInt(10);
        SpStorage.putConfigValue(context, "lastRandomAppNum", appNum);
        SpStorage.putConfigValue(context, "lastRandomAppTime", now);
        return appNum;
    }
}
