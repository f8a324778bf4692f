package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.fraud.core.event.ScanResultEvent;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;

import app.ad.promo.DesktopAdManager;
import app.ad.promo.ScanRecordManager;
import app.adapter.CardAdapter;
import app.config2.SpanTextUtil;
import app.config2.StatusBarHelper;
import app.report.EventReporter;
import app.report.ReportKeys;
import app.security.main.page.memory.NetworkCheckFragment;

import java.util.Random;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * The scan page for the CardRiskBean it is started with: check type 1 runs the system anti-fraud
 * scan here, row by row; any other type (6, the memory speed-up) is run by NetworkCheckFragment.
 */
public class CommonScanActivity extends BaseActivity {

    public static final String EXTRA_KEY_SCAN_DATA = "type";

    public static final int MAX_NUM = 15;
    public static final int MIN_NUM = 5;

    public CardRiskBean riskBean;
    public int checkType;
    public NetworkCheckFragment checkFragment;

    public Vector<CardBaseBean> cards = new Vector<>();
    public CardAdapter adapter;
    public TextView stateText;
    public TextView finishText;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Random random = new Random();
    public int scanIndex;
    public int riskCount;
    public boolean resumed;
    public HomeKeyReceiver homeKeyReceiver;
    public int homeKeyPressCount;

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
        riskBean = (CardRiskBean) getIntent().getSerializableExtra(EXTRA_KEY_SCAN_DATA);
        checkType = riskBean.getCheckType();
        return checkType == ScanRecordManager.SCAN_TYPE_SYSTEM ? R.layout.activity_system_scan : R.layout.activity_common_scan;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void initView() {
        if (checkType != ScanRecordManager.SCAN_TYPE_SYSTEM) {
            checkFragment = NetworkCheckFragment.newInstance(riskBean, MAX_NUM, MIN_NUM);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, checkFragment)
                    .commit();
            return;
        }
        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_426DFC));
        findViewById(R.id.app_back).setOnClickListener(v -> showBackWarning(1));
        stateText = findViewById(R.id.tv_scan_state);
        finishText = findViewById(R.id.tv_scan_finish);

        // 重置时间内扫描过，直接去扫描完成页
        if (ScanRecordManager.getInstance().getScanRecord(checkType).getIntervalHour() <= ScanRecordManager.getResetTime()) {
            SecurityScanOverActivity.start(this, checkType);
            finish();
            return;
        }

        for (String name : getResources().getStringArray(R.array.system_scan_items)) {
            CardSecurityScanBean card = new CardSecurityScanBean();
            card.name = name;
            cards.add(card);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CardAdapter(mContext, cards);
        recyclerView.setAdapter(adapter);
        recyclerView.post(() -> DesktopAdManager.getInstance().requestFullAd(this, ScanRecordManager.getInstance().getScanSuffix(checkType)));

        EventReporter.reportUserGroupEvent(ReportKeys.REPORT_SYSTEM_SCAN_SCANNING);
        scanNextItem();
    }

    /**
     * Each row is checked for 300 ms; about half of them turn out a risk.
     */
    private void scanNextItem() {
        if (scanIndex >= cards.size()) {
            finishScan();
            return;
        }
        CardSecurityScanBean card = (CardSecurityScanBean) cards.get(scanIndex);
        card.curState = 1;
        adapter.notifyItemChanged(scanIndex);
        handler.postDelayed(() -> {
            if (random.nextInt(2) == 0) {
                card.curState = 2;
            } else {
                card.curState = 3;
                riskCount++;
                stateText.setText(String.format("发现%1$d个风险", riskCount));
            }
            adapter.notifyItemChanged(scanIndex);
            scanIndex++;
            scanNextItem();
        }, 300);
    }

    /**
     * Clears the risks found, records the scan and after 1 s opens the "_security" result.
     */
    private void finishScan() {
        for (CardBaseBean item : cards) {
            CardSecurityScanBean card = (CardSecurityScanBean) item;
            if (card.curState == 3) {
                card.curState = 4;
            }
        }
        adapter.notifyDataSetChanged();
        if (riskCount > 0) {
            SpanTextUtil.showClearedScamText(finishText, "" + riskCount);
        } else {
            stateText.setText("未发现风险");
            finishText.setText("检测完毕，无诈骗风险");
        }
        EventReporter.reportUserGroupEvent(ReportKeys.REPORT_SYSTEM_SCAN_COMPLETE);
        ScanRecordManager.getInstance().recordScan(checkType, System.currentTimeMillis());
        EventBus.getDefault().post(new ScanResultEvent(ScanRecordManager.getInstance().getScanRecord(checkType).goal, checkType));

        handler.postDelayed(() -> {
            if (resumed && !isFinishing()) {
                CommonFinishAdActivity.start(this, ScanRecordManager.getInstance().getScanSuffix(checkType));
                finish();
            } else {
                finishAndRemoveTask();
            }
        }, 1000);
    }

    @Override
    public void initListener() {
        if (checkType != ScanRecordManager.SCAN_TYPE_SYSTEM) {
            return;
        }
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (homeKeyPressCount < 1) {
                EventReporter.reportUserGroupEvent(ReportKeys.REPORT_SYSTEM_SCANNING_CLICK_HOME);
                homeKeyPressCount++;
            }
            finishAndRemoveTask();
        });
        homeKeyReceiver.register(this);
    }

    /**
     * @param state 1: 返回按钮 2：物理按键
     */
    private void showBackWarning(int state) {
        EventReporter.reportUserGroupEvent(state == 1 ? ReportKeys.REPORT_SYSTEM_SCANNER_CLICK_BACK_BUTTON : ReportKeys.REPORT_SYSTEM_SCANNER_CLICK_BACK);
        ToastUtils.showShort("正在扫描，请等待...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkFragment != null) {
                checkFragment.reportBackClick(2);
            } else {
                showBackWarning(2);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
    }
}
