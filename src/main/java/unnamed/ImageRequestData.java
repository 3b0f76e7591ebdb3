/*
 * Snapshot of one submitted load: the request plus the System.nanoTime value from when into()
 * built it. The time is not part of the cache key.
 */
package unnamed;

/**
 * One image load as it is submitted: its request and the time it started.
 */
public final class ImageRequestData {
    public final ImageRequest request;
    public final long started;

    ImageRequestData(ImageRequest request, long started) {
        this.request = request;
        this.started = started;
    }
}
