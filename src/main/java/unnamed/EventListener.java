package unnamed;

/**
 * Callback taking an event id and any number of arguments.
 */
public interface EventListener {
    void onEvent(int eventId, Object... args);
}
