package unnamed;

/**
 * {@link MoneyFormatter} under the names the application class uses.
 */
public final class StringResolver extends MoneyFormatter {
}
