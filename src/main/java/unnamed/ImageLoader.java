/*
 * Subclass of ImageManager with no dispatcher; its constructor is private.
 */
package unnamed;

/**
 * The image loader under the name the intro pages use.
 */
public final class ImageLoader extends ImageManager {
    private ImageLoader() {
        super(null);
    }
}
