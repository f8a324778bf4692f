package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.app.AppScanActivity;
import com.obrinex.fraud.activity.cooling.CoolingActivity;
import com.obrinex.fraud.activity.game.GameCenterActivity;
import com.obrinex.fraud.activity.internet.NetworkScan2Activity;
import com.obrinex.fraud.activity.power.PowerScanActivity;
import com.obrinex.fraud.activity.rubbish.CleaningRubbishActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.activity.virus.CleanVirusActivity;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.lockscreen.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config2.ConfigManager;
import app.config2.SpStorage;

/**
 * MiniLauncherActivity, LauncherActivity and the debug menu MainActivity: each button or menu item
 * opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndDebugMenuTest {

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Every activity started since the last call, oldest first.
     */
    private static List<Intent> started() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = app().getNextStartedActivity(); intent != null; intent = app().getNextStartedActivity()) {
            intents.add(intent);
        }
        return intents;
    }

    private static Intent click(Activity activity, int id) {
        started();
        activity.findViewById(id).performClick();
        List<Intent> intents = started();
        assertEquals(intents.toString(), 1, intents.size());
        return intents.get(0);
    }

    @Test
    public void miniLauncherButtonsOpenMemoryScanAntiFraudScanAndSettings() {
        MiniLauncherActivity activity = Robolectric.setupActivity(MiniLauncherActivity.class);

        Intent memory = click(activity, R.id.ll_btn1);
        assertEquals(CommonScanActivity.class.getName(), memory.getComponent().getClassName());
        assertEquals(6, ((CardRiskBean) memory.getSerializableExtra(CommonScanActivity.EXTRA_KEY_SCAN_DATA)).getCheckType());

        Intent scan = click(activity, R.id.ll_btn2);
        assertEquals(CommonScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, ((CardRiskBean) scan.getSerializableExtra(CommonScanActivity.EXTRA_KEY_SCAN_DATA)).getCheckType());

        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.iv_more).getComponent().getClassName());
    }

    @Test
    public void cancellingThePermissionDialogOnlyDismissesIt() {
        MiniLauncherActivity activity = Robolectric.setupActivity(MiniLauncherActivity.class);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permission");
        assertNotNull("the launcher asks for PHONE + STORAGE", dialog);
        started();

        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("permission"));
        assertTrue(started().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mediaLauncherOpensRingtoneAndWallpaperPages() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);

        Intent ring = click(activity, R.id.ll_ring);
        assertEquals(MediaWebViewActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("https://html.media.example/audio/index.html", ring.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(MediaWebViewActivity.TYPE_RING, ring.getIntExtra(MediaWebViewActivity.EXTRA_KEY_TYPE, 0));
        assertTrue(ring.getBooleanExtra(WebViewActivity.EXTRA_SHOW_WHEN_LOCK, false));

        Intent wallpaper = click(activity, R.id.ll_wallpaper);
        assertEquals("https://html.media.example/pic/index.html", wallpaper.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals(MediaWebViewActivity.TYPE_WALLPAPER, wallpaper.getIntExtra(MediaWebViewActivity.EXTRA_KEY_TYPE, 0));

        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.iv_more).getComponent().getClassName());
    }

    @Test
    public void debugMenuItemsOpenTheirScreens() {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("耗电清理", AppScannerActivity.class);
        screens.put("垃圾清理", CleaningRubbishActivity.class);
        screens.put("内存加速", CommonScanActivity.class);
        screens.put("手机降温", CoolingActivity.class);
        screens.put("病毒查杀", CleanVirusActivity.class);
        screens.put("网络加速", NetworkScan2Activity.class);
        screens.put("应用检测", AppScanActivity.class);
        screens.put("锁屏(热词流，延迟两秒)", LockScreenActivity.class);
        screens.put("防诈骗清理（系统）", CommonScanActivity.class);
        screens.put("壁纸", LauncherActivity.class);
        screens.put("铃声", LauncherActivity.class);
        screens.put("充电提醒", ChargeActivity.class);
        screens.put("充电Dialog", ChargeDialog.class);
        screens.put("游戏中心", GameCenterActivity.class);
        screens.put("耗电清理new", PowerScanActivity.class);
        screens.put("判断X5内核", WebViewActivity.class);
        screens.put("充电锁屏", LockScreenActivity.class);
        screens.put("H5信息流", WebViewActivity.class);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(19, activity.adapter.getItemCount());

        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            clickItem(activity, screen.getKey());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the hot-word lock screen waits 2 s
            List<String> classes = new ArrayList<>();
            for (Intent intent : started()) {
                classes.add(intent.getComponent().getClassName());
            }
            assertTrue(screen.getKey() + " started " + classes, classes.contains(screen.getValue().getName()));
        }
    }

    @Test
    public void splashItemWithoutAdConfigStartsNothing() {
        // a config without the open-screen slot (4, 18)
        SpStorage.putConfigValue(RuntimeEnvironment.getApplication(), ConfigManager.KEY_CONFIG, "{}");
        ConfigManager.getInstance().loadLocalConfig(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        started();

        clickItem(activity, "开屏页");

        assertTrue(started().isEmpty());
    }

    static void clickItem(MainActivity activity, String item) {
        RecyclerView list = activity.findViewById(R.id.rv);
        int position = activity.menuItems.indexOf(item);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(item, holder);
        holder.itemView.performClick();
    }
}
