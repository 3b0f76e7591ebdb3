/*
 * A Notifier whose ConnectionListener is an ordinary Listener with no extra callbacks.
 */
package unnamed;

public interface ServerEvent extends Notifier {
    interface ConnectionListener extends Listener {
    }
}
