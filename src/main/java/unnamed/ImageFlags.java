/*
 * Reads the memory policy bits. With bit 1 set, allowsMemory(3) is false; with it clear,
 * allowsMemory(2) is true.
 */
package unnamed;

/**
 * Memory cache policy bits of an image load: 1 skips reading the memory cache.
 */
public final class ImageFlags {
    public static boolean allowsMemory(int policy) {
        return (policy & 1) == 0;
    }
}
