package unnamed;

/**
 * {@link MoneyFormatter}'s string look-ups under the name the account screens use.
 */
public final class Localizer extends MoneyFormatter {
}
