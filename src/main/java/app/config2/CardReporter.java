package app.config2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.event.RefreshEvent;

/**
 * The "my games" history: game cards the user opened, newest first, kept as JSON under the games
 * record of SpStorage.
 */
public class CardReporter {

    /**
     * Records a clicked game card, moving an earlier entry with the same URL to the front, and
     * posts a RefreshEvent so the game center reloads. Other cards are not recorded.
     */
    public static void report(CardBaseBean bean) {
        if (!(bean instanceof CardGameBean)) {
            return;
        }
        List<CardGameBean> games = getGames();
        if (games == null) {
            games = new ArrayList<>();
        }
        String url = formatUrl(bean.getClickUrl());
        Iterator<CardGameBean> iterator = games.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(url, formatUrl(iterator.next().getClickUrl()))) {
                iterator.remove();
            }
        }
        games.add(0, (CardGameBean) bean);
        SpStorage.setGamesRecord(new Gson().toJson(games));
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * The recorded games, or null when none are recorded or the record cannot be read.
     */
    public static List<CardGameBean> getGames() {
        String record = SpStorage.getGamesRecord();
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        try {
            return new Gson().fromJson(record, new TypeToken<List<CardGameBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The URL without scheme, query, fragment and trailing slash, so "https://g.example/a/?x=1"
     * and "http://g.example/a" compare equal. null gives "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String result = url.trim();
        int index = result.indexOf("://");
        if (index >= 0) {
            result = result.substring(index + 3);
        }
        index = result.indexOf('#');
        if (index >= 0) {
            result = result.substring(0, index);
        }
        index = result.indexOf('?');
        if (index >= 0) {
            result = result.substring(0, index);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Sorts in place by sort, smallest first.
     */
    public static void sortGames(List<CardGameBean> games) {
        Collections.sort(games, (o1, o2) -> Integer.compare(o1.getSort(), o2.getSort()));
    }
}
