package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.networktest.base.BaseActivity;

import app.security.main.page.memory.NetworkCheckFragment;

/**
 * Hosts the scan page for the CardRiskBean it is started with: NetworkCheckFragment reads the
 * bean's check type (1 system anti-fraud scan, 6 memory speed-up) and runs the scan.
 */
public class CommonScanActivity extends BaseActivity {

    public static final String EXTRA_KEY_SCAN_DATA = "type";

    public static final int MAX_NUM = 15;
    public static final int MIN_NUM = 5;

    public static void start(Context context, CardRiskBean bean) {
        context.startActivity(getIntent(context, bean));
    }

    /**
     * The memory speed-up scan, check type 6.
     */
    @NonNull
    public static Intent getIntent(Context context) {
        CardRiskBean riskBean = new CardRiskBean();
        riskBean.setCheckType(6);
        return getIntent(context, riskBean);
    }

    @NonNull
    public static Intent getIntent(Context context, CardRiskBean bean) {
        Intent intent = new Intent(context, CommonScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_SCAN_DATA, bean);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_scan;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void initView() {
        CardRiskBean riskBean = (CardRiskBean) getIntent().getSerializableExtra(EXTRA_KEY_SCAN_DATA);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, NetworkCheckFragment.newInstance(riskBean, MAX_NUM, MIN_NUM))
                .commit();
    }
}
