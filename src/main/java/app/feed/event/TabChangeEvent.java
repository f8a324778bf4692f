/*
 * Event posted on the tabChange channel with a tab type and an on or off status;
 * ChannelFeedFragment posts it when its list scrolls past one screen height and again when it
 * scrolls back.
 */
package app.feed.event;

public class TabChangeEvent {
    public static final String eventName = "TabChangeEvent";
    public static final int statusOn = 1;
    public static final int statusOff = 0;

    public int tabType;
    public int tabStatus;

    public TabChangeEvent(int tabType, int tabStatus) {
        this.tabType = tabType;
        this.tabStatus = tabStatus;
    }

    @Override
    public String toString() {
        return "TabChangeEvent{" +
                "tabType=" + tabType +
                ", tabStatus=" + tabStatus +
                '}';
    }
}
