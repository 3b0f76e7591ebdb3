/*
 * Holds the process-wide image loader, created lazily from the first context passed, and starts
 * image requests on its single dispatcher.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The image loader: one per process, loading URLs through its dispatcher.
 */
public class ImageManager {
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private static ImageManager instance;
    final Dispatcher dispatcher;

    ImageManager(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Later calls ignore their
     * context.
     */
    public static synchronized ImageManager with(Context context) {
        if (instance == null) {
            instance = new ImageManager(new Dispatcher(context));
        }
        return instance;
    }

    public ImageRequest load(String url) {
        // A null URL gives a request with no source, and into() then reports failure without
        // loading.
        return new ImageRequest(dispatcher, url == null ? null : Uri.parse(url));
    }
}
