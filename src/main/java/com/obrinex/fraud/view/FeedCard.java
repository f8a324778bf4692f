package com.obrinex.fraud.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.feed.ui.FeedTabFragment;
import app.report.EventReporter;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Hosts a FeedTabFragment inside fl_fragment. The fragment field stays null until the posted
 * transaction has run.
 */
public class FeedCard extends BaseFrameLayout {

    public static final String TAG = "FeedCard";

    public FeedTabFragment fragment = null;
    public MagicIndicator magicIndicator = null;
    public boolean reported;
    public Context context;
    public BaseChargeBean chargeBean;

    public FeedCard(Context context, MagicIndicator magicIndicator, BaseChargeBean baseChargeBean) {
        super(context);
        this.context = context;
        this.magicIndicator = magicIndicator;
        this.chargeBean = baseChargeBean;
    }

    @Override
    public void initViews(View rootView) {
        if (rootView == null) {
            return;
        }
        // Posted, so the fragment is created later on the UI thread and is still null if the card
        // attaches first. commitAllowingStateLoss commits even after the activity has saved its
        // state.
        rootView.post(() -> {
            FrameLayout layout = rootView.findViewById(R.id.fl_fragment);
            if (chargeBean != null) {
                int channelId = chargeBean.getId();
                // Head display type 2 maps to source type 1; every other type maps to -1.
                boolean isChargeScreen = chargeBean.getHeadDisplayType() == 2;
                int sourceType = isChargeScreen ? 1 : -1;
                // Without a FragmentActivity context no fragment is added and the card stays
                // empty.
                if (getContext() instanceof FragmentActivity) {
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) getContext())
                            .getSupportFragmentManager().beginTransaction();
                    this.fragment = FeedTabFragment.newInstance(6, channelId, sourceType);
                    fragment.setMagicIndicator(this.magicIndicator);
                    fragmentTransaction.add(R.id.fl_fragment, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_feed;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventReporter.reportEvent("report_lock_screen_card_show", new HashMap<String, String>() {
            {
                put("from", "_feed");
            }
        });
        // The show event is sent on every attach, but onVisibleChanged(true) fires only once. If
        // the fragment did not exist at the first attach, it fires on a later attach.
        if (!reported && fragment!=null) {
            fragment.onVisibleChanged(true);
            reported = true;
        }
    }
}
