/*
 * Classifies a source by ServerType and lets listeners detach. Listener receives the notifying
 * source with each event's arguments, so one listener can serve several sources.
 */
package unnamed;

/**
 * A source of events: it keeps listeners and hands each event it posts to all of them on the
 * main thread.
 */
public interface Notifier {
    enum ServerType {
        kEventServerType_Unknown,
        kEventServerType_Network,
        kEventServerType_Model,
    }

    ServerType getServerType();

    void removeListener(Listener listener);

    interface EventResult extends unnamed.EventResult {
    }

    interface Listener {
        void onServerEvent(Notifier source, unnamed.EventResult.ModelEventArgs args);
    }
}
