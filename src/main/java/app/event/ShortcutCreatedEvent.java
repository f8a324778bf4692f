package app.event;

/**
 * EventBus event: the launcher pinned the shortcut shortcutId.
 */
public class ShortcutCreatedEvent {
    public String shortcutId;

    public ShortcutCreatedEvent(String shortcutId) {
        this.shortcutId = shortcutId;
    }
}
