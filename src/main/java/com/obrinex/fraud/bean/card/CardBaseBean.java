package com.obrinex.fraud.bean.card;

import java.io.Serializable;

/**
 * Base of every card in a card list. getCardType is the view type CardAdapter builds a holder for,
 * and each card type overrides it. This class declares no JSON key that a subclass maps (title,
 * subtitle, image, icon, titleColor, subtitleColor, startTime, endTime, displayTimes,
 * circleTimeInterval), because Gson rejects two fields under one name.
 */
public class CardBaseBean implements Serializable {
    /**
     * 1 deeplink, 2 system browser, 3 game. Any other value opens nothing.
     */
    public int clickType;
    public String clickUrl;
    /**
     * Page opened when the page behind a deeplink click is closed.
     */
    public String finishDeepLink;
    /**
     * Order of the card in its list, set locally and never read from JSON.
     */
    public int localPosition;

    /**
     * 0 here, which CardAdapter has no holder for.
     */
    public int getCardType() {
        return 0;
    }

    /**
     * Cards that report their own exposure override this.
     */
    public void onExposure(String eventName, int cardType) {
    }

    public int getClickType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getFinishDeepLink() {
        return finishDeepLink;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }
}
