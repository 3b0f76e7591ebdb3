/*
 * Checked exception carrying only a message; its constructor is package-private, so it is only
 * created inside this package.
 */
package unnamed;

/**
 * Thrown when a SocketConnection cannot be set up for its URI.
 */
public final class SocketSetupException extends Exception {
    SocketSetupException(String message) {
        super(message);
    }
}
