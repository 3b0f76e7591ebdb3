/*
 * Task queue backed by one TagStorage that every TagQueue in the process shares, created on first
 * construction.
 */
package unnamed;

import android.content.Context;

public final class TagQueue extends TaskQueue {

    private static TagStorage store;

    /**
     * Synchronized so only one store is created even when first calls run at the same time.
     */
    private final static synchronized TagStorage getStore(Context context) {
        if (store == null) {
            store = new TagStorage(context);
        }
        return store;
    }

    public TagQueue(Context context) {
        super(context, getStore(context));
    }
}
