/*
 * Shared numeric bounds and a -1 no-value sentinel; every field is static and mutable.
 */
package unnamed;

public final class Limits {
    public static long maxTime = Long.MAX_VALUE;
    public static int maxInt = Integer.MAX_VALUE;
    public static int bitCount = 64;
    public static int noValue = -1;
}
