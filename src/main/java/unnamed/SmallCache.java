/*
 * A SparseIntArray whose only addition is a package-private capacity constructor.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Int-to-int table sized for the lobby lists' small layouts.
 */
final class SmallCache extends SparseIntArray {
    SmallCache(int capacity) {
        super(capacity);
    }
}
