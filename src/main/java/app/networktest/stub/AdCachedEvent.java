package app.networktest.stub;

import app.feed.event.TabEventKeys;

/**
 * Posted on the EventBus once an ad is cached. Declares no members of its own; all it holds comes
 * from TabEventKeys.
 */
public class AdCachedEvent implements TabEventKeys {
}
