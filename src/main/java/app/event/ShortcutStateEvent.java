package app.event;

/**
 * EventBus event about the game-center shortcut: state "created_complete" when the launcher
 * pinned it, "send_created" with code 3 (a game started), 4 (a game exited within three minutes)
 * or 5 (exited after longer play).
 */
public class ShortcutStateEvent {
    public String shortcutId;
    public int code;
    public String state;

    public ShortcutStateEvent(String shortcutId, String state) {
        this.shortcutId = shortcutId;
        this.state = state;
    }

    public ShortcutStateEvent(String shortcutId, int code, String state) {
        this.shortcutId = shortcutId;
        this.code = code;
        this.state = state;
    }
}
