/*
 * Main-thread check and memory cache key for image loads.
 */
package unnamed;

import android.os.Looper;

/**
 * Checks and keys of the image loader.
 */
public final class ImageUtils {
    /** Image loads start on the main thread only. */
    public static void prepare() {
        // into() touches views and the dispatcher's target map, which are used only from the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /** The memory cache key: the URI, then the target size if one is set. */
    public static String keyFor(ImageRequestData data) {
        ImageRequest request = data.request;
        // Requires a non-null URI; into() returns early when there is no source. For URI u at
        // 100x0 the key is u + "\n" + "resize:100x0\n"; with no size it is just u + "\n".
        String key = request.uri.toString() + '\n';
        return request.hasSize() ? key + "resize:" + request.targetWidth + 'x' + request.targetHeight + '\n' : key;
    }
}
