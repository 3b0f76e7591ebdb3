package unnamed;

/**
 * An image target under the name the slot label loader uses.
 */
public interface BitmapCallback extends ImageTarget {
}
