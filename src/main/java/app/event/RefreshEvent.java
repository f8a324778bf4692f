package app.event;

/**
 * EventBus event: data shown by a page changed and should be loaded again.
 */
public class RefreshEvent {
}
