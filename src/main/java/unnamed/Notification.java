/*
 * Marker interface; its nested Payload type has no members either.
 */
package unnamed;

public interface Notification {
    interface Payload {
    }
}
