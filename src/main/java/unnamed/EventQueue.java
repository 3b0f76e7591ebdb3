/*
 * Task queue backed by one EventStorage that every EventQueue in the process shares.
 */
package unnamed;

import android.content.Context;

public final class EventQueue extends TaskQueue {

    /**
     * Synchronized so concurrent first calls still create a single store; once it exists, the
     * context of later calls is ignored.
     */
    public static final synchronized EventStorage getStore(Context context) {
        if (store == null) {
            store = new EventStorage(context);
        }
        return store;
    }

    private static EventStorage store;

    public EventQueue(Context context) {
        super(context, getStore(context));
    }
}
