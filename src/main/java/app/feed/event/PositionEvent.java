/*
 * Plain event object carrying a single public, mutable list position.
 */
package app.feed.event;

public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
