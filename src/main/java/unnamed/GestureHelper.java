/*
 * Owns a GestureDetector built once from a context and listener; the owning view passes its touch
 * events to the public detector.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the gesture detector that turns a view's touches into taps for its listener.
 */
public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }
}
