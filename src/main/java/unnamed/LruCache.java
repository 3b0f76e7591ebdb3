/*
 * Android's LruCache keyed and valued by any object; maxSize passes straight through.
 */
package unnamed;

/**
 * The framework's LRU cache over any keys and values; subclasses weigh the entries.
 */
public class LruCache extends android.util.LruCache<Object, Object> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
