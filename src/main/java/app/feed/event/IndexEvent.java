/*
 * Plain event object carrying a single public, mutable index value.
 */
package app.feed.event;

public class IndexEvent {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
