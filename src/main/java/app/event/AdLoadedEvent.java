package app.event;

import com.yoyo.ad.main.YoYoAd;

import java.util.List;

/**
 * EventBus event: the hot-topic ads finished loading; ads may be null or empty on failure.
 */
public class AdLoadedEvent {
    public boolean isSuccess;
    public List<YoYoAd> ads;

    public AdLoadedEvent(boolean isSuccess, List<YoYoAd> ads) {
        this.isSuccess = isSuccess;
        this.ads = ads;
    }
}
