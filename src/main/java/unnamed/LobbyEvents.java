package unnamed;

/**
 * Lobby page events.
 */
public final class LobbyEvents {
    /** A lobby page filled from the casino's lobby lists. */
    public interface Listener {
    }
}
