/*
 * Immutable pair of a listener name and its parameter string.
 */
package unnamed;

public final class QueueItem {
    public final String listenerName;
    public final String params;

    public QueueItem(String listenerName, String params) {
        this.listenerName = listenerName;
        this.params = params;
    }
}
