package app.event;

/**
 * EventBus event: the hot-topic card at adapter position position was shown.
 */
public class TopicSlideEvent {
    public int position;

    public TopicSlideEvent(int position) {
        this.position = position;
    }
}
