package com.obrinex.fraud.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardAdBean2;
import com.obrinex.fraud.bean.card.CardAntifraudReportBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardBlackAppBean;
import com.obrinex.fraud.bean.card.CardClearFinishBean;
import com.obrinex.fraud.bean.card.CardEmptyBean;
import com.obrinex.fraud.bean.card.CardInternetBean;
import com.obrinex.fraud.bean.card.CardPlaceholderBean;
import com.obrinex.fraud.bean.card.CardScanResultHeaderBean;
import com.obrinex.fraud.feed.bean.CardBaiduAdBean;
import com.obrinex.fraud.feed.bean.CardBaiduBigImageBean;
import com.obrinex.fraud.feed.bean.CardBaiduFeedBean;
import com.obrinex.fraud.feed.bean.CardBaiduThreeImgFeedBean;
import com.obrinex.fraud.feed.bean.CardBaiduVideoBean;
import com.obrinex.fraud.feed.bean.CardFeedBean;
import com.obrinex.fraud.feed.bean.CardThreeImageFeedBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import app.adapter.CardAdapter;
import app.config2.ConfigManager;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import app.search.adapter.card.CardHolder;
import localserver.ConfigServer;

/**
 * The config JSON read into the beans under the names the code reads, and every card
 * type CardAdapter lists built and bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BeansAndCardsTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Keys the file carries that no code reads (their beans need no member for them).
     */
    private static final Set<String> UNREAD = new HashSet<>(Arrays.asList("productType", "baseGarbageSize", "baseGarbageRate"));

    /**
     * Every value of served is in parsed under the same name (bean fields the file leaves out are
     * not checked).
     */
    private static void assertCovers(String path, JsonElement served, JsonElement parsed) {
        assertNotNull(path + " not read into the beans", parsed);
        if (served.isJsonObject()) {
            assertTrue(path + " is not an object", parsed.isJsonObject());
            for (Map.Entry<String, JsonElement> entry : served.getAsJsonObject().entrySet()) {
                if (UNREAD.contains(entry.getKey())) {
                    continue;
                }
                assertCovers(path + "." + entry.getKey(), entry.getValue(), parsed.getAsJsonObject().get(entry.getKey()));
            }
        } else if (served.isJsonArray()) {
            assertEquals(path + " size", served.getAsJsonArray().size(), parsed.getAsJsonArray().size());
            for (int i = 0; i < served.getAsJsonArray().size(); i++) {
                assertCovers(path + "[" + i + "]", served.getAsJsonArray().get(i), parsed.getAsJsonArray().get(i));
            }
        } else if (!served.isJsonNull()) {
            assertEquals(path, served, parsed);
        }
    }

    @Test
    public void servedConfigIsReadIntoTheBeansByTheNamesTheCodeReads() throws Exception {
        TestSupport.loadConfig();
        String json;
        try (InputStream in = ConfigServer.class.getResourceAsStream("config.json")) {
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("{base}", "http://127.0.0.1:" + ConfigServer.getPort());
        }
        JsonObject served = JsonParser.parseString(json).getAsJsonObject();
        served.remove("systemTime"); // the server puts its own clock there

        assertCovers("config", served, new Gson().toJsonTree(ConfigManager.getInstance().getConfigBean()));
    }

    private static YoYoAd plainAd() {
        List<YoYoAd> ads = new ArrayList<>();
        new AdLoader(app(), new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> list, String errMsg, long requestId) {
                ads.addAll(list);
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
            }
        }).requestAd(302, 1, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        return ads.get(0);
    }

    /** The bean with its text field set to text; the card it binds should show it. */
    private static <T extends CardBaseBean> T titled(T bean, String text) {
        if (bean instanceof CardScanResultHeaderBean) ((CardScanResultHeaderBean) bean).title = text;
        if (bean instanceof CardEmptyBean) ((CardEmptyBean) bean).title = text;
        if (bean instanceof CardFeedBean) ((CardFeedBean) bean).setTitle(text);
        if (bean instanceof CardBaiduAdBean) ((CardBaiduAdBean) bean).setTitle(text);
        if (bean instanceof CardAntifraudReportBean) ((CardAntifraudReportBean) bean).setTitle(text);
        if (bean instanceof CardTopicBean) ((CardTopicBean) bean).setTitle(text);
        if (bean instanceof CardClearFinishBean) ((CardClearFinishBean) bean).setTitle(text);
        if (bean instanceof CardAppScanBean) ((CardAppScanBean) bean).appName = text;
        if (bean instanceof CardSecurityScanBean) ((CardSecurityScanBean) bean).name = text;
        if (bean instanceof CardBlackAppBean) ((CardBlackAppBean) bean).appName = text;
        if (bean instanceof CardInternetBean) ((CardInternetBean) bean).title = text;
        if (bean instanceof CardPlaceholderBean) {
            TextView content = new TextView(app());
            content.setText(text);
            ((CardPlaceholderBean) bean).contentView = content;
        }
        return bean;
    }

    @Test
    public void cardAdapterBuildsAndBindsEveryCardTypeItLists() {
        CardAdBean ad = new CardAdBean();
        ad.setYoYoAd(plainAd());
        CardAdBean2 ad2 = new CardAdBean2();
        ad2.setYoYoAd(plainAd());
        List<CardBaseBean> cards = Arrays.asList(new CardScanResultHeaderBean(), new CardEmptyBean(), ad,
                new CardFeedBean(), new CardBaiduVideoBean(), new CardThreeImageFeedBean(), new CardAntifraudReportBean(),
                new CardTopicBean(), new CardClearFinishBean(), new CardAppScanBean(), new CardSecurityScanBean(),
                new CardBlackAppBean(), new CardBaiduAdBean(), new CardBaiduFeedBean(), new CardBaiduBigImageBean(),
                new CardBaiduThreeImgFeedBean(), ad2, new CardPlaceholderBean(), new CardInternetBean());
        CardAdapter adapter = new CardAdapter(app(), cards);
        FrameLayout parent = new FrameLayout(app());
        Set<Class<?>> holderTypes = new HashSet<>();

        for (int position = 0; position < cards.size(); position++) {
            int type = adapter.getItemViewType(position);
            String text = cards.get(position) instanceof CardAdBean ? "ad id 302" : "card " + type;
            CardHolder holder = adapter.onCreateViewHolder(parent, type);
            assertNotNull("no holder for type " + type, holder);
            holder.bindCard(titled(cards.get(position), text)); // the adapter would swallow a failure here
            shadowOf(Looper.getMainLooper()).idle();
            String shown = ShadowView.innerText(holder.itemView);
            assertTrue(type + " shows " + shown, shown.contains(text));
            holderTypes.add(holder.getClass());
        }
        assertEquals(cards.size(), holderTypes.size());
    }

    /** The holder CardAdapter makes for bean, bound to it. */
    private static CardHolder bound(CardBaseBean bean) {
        CardAdapter adapter = new CardAdapter(app(), Arrays.asList(bean));
        CardHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), adapter.getItemViewType(0));
        holder.bindCard(bean);
        return holder;
    }

    @Test
    public void resultCardsHighlightARepeatedUnitAndTakeARebind() {
        CardScanResultHeaderBean header = titled(new CardScanResultHeaderBean(), "已守护10分钟，节省20分钟");
        header.highLightText = "10分钟";
        header.highLightText2 = "20分钟";
        TextView title = bound(header).itemView.findViewById(R.id.tv_title);
        assertEquals(header.title, title.getText().toString());

        CardPlaceholderBean first = titled(new CardPlaceholderBean(), "first");
        CardHolder holder = bound(first);
        holder.bindCard(first);
        holder.bindCard(titled(new CardPlaceholderBean(), "second"));
        FrameLayout container = holder.itemView.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        assertEquals("second", ShadowView.innerText(container).trim());
    }
}
