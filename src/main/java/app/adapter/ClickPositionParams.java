/*
 * Report parameters for a tapped list row: a map whose "position" entry holds the row index as
 * text, so index 4 is stored as "4".
 */
package app.adapter;

import java.util.HashMap;

public class ClickPositionParams extends HashMap<String, String> {

    public final SearchTopsAdapter adapter;
    public final int position;

    public ClickPositionParams(SearchTopsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        put("position", ""+this.position);
    }
}
