package unnamed;

/**
 * Holds the error text joiner under the name the buy-in dialog uses.
 */
public final class StringHelper {

    public static class StringJoiner extends unnamed.util.StringJoiner {
    }
}
