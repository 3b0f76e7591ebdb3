/*
 * SparseIntArray created with a given initial capacity, adding no behaviour.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Int-to-int table sized for the lobby lists' large layouts.
 */
final class LargeCache extends SparseIntArray {
    LargeCache(int capacity) {
        super(capacity);
    }
}
