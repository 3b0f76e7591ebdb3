/*
 * Holds 364 rows, each an empty int array, for subclasses to read.
 */
package unnamed;

/**
 * The rows ResourceMapper reads: [resource id, region/build bits, replacement id, ...]. No row
 * carries a replacement here, so every resource id stands for itself.
 */
public abstract class ResourceIdTable {
    protected final int[][] idTable = new int[364][0];
}
