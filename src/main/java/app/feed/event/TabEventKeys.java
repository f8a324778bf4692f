/*
 * Event channel names; ChannelFeedFragment posts its TabChangeEvent instances on tabChange.
 */
package app.feed.event;

public interface TabEventKeys {

    String tabChange = "tab_change";
    String clickTabToTop = "click_tab_to_top";

}
