package unnamed;

/**
 * The shared static helpers of {@link Utils} under the name these callers use.
 */
public final class Util extends Utils {
}
