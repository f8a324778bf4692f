package app.core.module.notify.event;

/**
 * EventBus event of a feed card; type 4: a video card was clicked.
 */
public class FeedEvent {
    public int type;

    public FeedEvent(int type) {
        this.type = type;
    }
}
