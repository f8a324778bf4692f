package app.event;

/**
 * EventBus event about a desk-notice ad request of ad id adId. type 1: an ad is ready in the
 * cache; 2: the ad of request requestId was exposed; 3: the request failed.
 */
public class AdRequestEvent {
    public static final int TYPE_READY = 1;
    public static final int TYPE_EXPOSED = 2;
    public static final int TYPE_FAILED = 3;

    public int adId;
    public int type;
    public long requestId;

    public AdRequestEvent withAdId(int adId) {
        this.adId = adId;
        return this;
    }

    public AdRequestEvent withEventType(int type) {
        this.type = type;
        return this;
    }

    public AdRequestEvent withRequestId(long requestId) {
        this.requestId = requestId;
        return this;
    }

    @Override
    public String toString() {
        return "AdRequestEvent{adId=" + adId + ", type=" + type + ", requestId=" + requestId + '}';
    }
}
