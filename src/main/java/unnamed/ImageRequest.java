/*
 * Describes one image to load and starts it. into() must run on the main thread. It shows the
 * placeholder and then answers from the memory cache when the key is found. Otherwise it submits
 * an ImageAction to the dispatcher, which later calls the target built here, and remembers that
 * target so a repeated into() can cancel the earlier load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * One image to load: its URI, target size, policies and the placeholder and error images.
 */
public final class ImageRequest {
    public final Dispatcher dispatcher;
    public final Uri uri;
    /** What the load reads from; the request itself answers hasSource. */
    public final ImageRequest sourcePolicy = this;
    /**
     * Width and height are part of the cache key, so the same URI at another size is cached
     * separately.
     */
    public int targetWidth;
    public int targetHeight;
    public int networkPolicy;
    /**
     * Copied into the ImageAction, where higher values leave the dispatcher's queue first.
     */
    public int priority;
    public boolean placeholderAllowed = true;
    public int placeholderResId;
    public int errorResId;
    /** True while a load that into() started waits in the dispatcher. */
    public boolean deferred;
    /**
     * The target of the last submitted load, used only to cancel it.
     */
    private ImageTarget pending;

    ImageRequest(Dispatcher dispatcher, Uri uri) {
        this.dispatcher = dispatcher;
        this.uri = uri;
    }

    public boolean hasSource() {
        return uri != null;
    }

    public boolean hasSize() {
        // A request has a size if either dimension is set: 0x0 has none, 100x0 has one.
        return targetWidth != 0 || targetHeight != 0;
    }

    public ImageRequestData createData(long started) {
        return new ImageRequestData(this, started);
    }

    public void cancelPending() {
        // A null pending target is ignored by the dispatcher. Cancelling a load that has already
        // delivered finds nothing to remove.
        dispatcher.cancel(pending);
        deferred = false;
    }

    /**
     * Shows the placeholder, then the loaded image (from memory at once if cached) or the error
     * image; the callback, if any, gets the bitmap too.
     */
    public void into(final ImageView view, final ImageTarget callback) {
        // Throws IllegalStateException off the main thread, before any view is touched.
        ImageUtils.prepare();
        if (placeholderAllowed && placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        // A repeated into() on this request drops the earlier load, so its late result can't
        // overwrite this one.
        if (deferred) {
            cancelPending();
        }
        // A new target for each call; the dispatcher compares targets by identity.
        ImageTarget target = new ImageTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // With no error drawable, the view keeps showing the placeholder.
                if (errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
            }
        };
        if (!hasSource()) {
            // With no URI, nothing is loaded, the placeholder stays and the callback is not
            // called.
            target.onBitmapFailed(null);
            return;
        }
        ImageRequestData data = createData(System.nanoTime());
        String key = ImageUtils.keyFor(data);
        Bitmap cached = dispatcher.getMemory(key);
        if (cached != null) {
            // Cache hit: delivered synchronously, and nothing is submitted.
            target.onBitmapLoaded(cached);
            return;
        }
        // Resolved now on the main thread, so the worker and deliver never touch resources.
        Drawable error = errorResId != 0 ? view.getResources().getDrawable(errorResId) : null;
        pending = target;
        deferred = true;
        // Memory policy 0, the flags left clear.
        dispatcher.submit(new ImageAction(dispatcher, target, data, 0, networkPolicy, error, key, null, priority));
    }
}
