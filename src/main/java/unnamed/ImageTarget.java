/*
 * Callback for an image load, called on the main thread. Only success must be implemented; failure
 * is ignored by default.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives an image load's bitmap, or its error drawable when the load fails.
 */
public interface ImageTarget {
    void onBitmapLoaded(Bitmap bitmap);

    default void onBitmapFailed(Drawable errorDrawable) {
    }
}
