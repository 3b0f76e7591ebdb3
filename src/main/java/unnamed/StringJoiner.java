package unnamed;

/**
 * {@link unnamed.util.StringJoiner} under the package of the dialog helpers.
 */
public final class StringJoiner extends unnamed.util.StringJoiner {
}
