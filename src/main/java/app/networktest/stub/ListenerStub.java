package app.networktest.stub;

import app.feed.event.TabEventKeys;

/**
 * Declares no members of its own; all it holds comes from TabEventKeys.
 */
public class ListenerStub implements TabEventKeys {
}
