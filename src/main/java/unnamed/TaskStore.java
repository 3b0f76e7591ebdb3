/*
 * Queue contract: add appends a listener name with its params, peek reads the head and remove
 * drops it.
 */
package unnamed;

/**
 * A first-in first-out store of queued tasks: each is the listener class name and its parameters.
 */
public interface TaskStore {
    QueueItem peek();

    void add(String listenerName, String params);

    void remove();

    int size();

    void clear();
}
