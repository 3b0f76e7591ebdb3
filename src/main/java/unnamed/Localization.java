package unnamed;

/**
 * {@link MoneyFormatter}'s string look-ups under the name the lobby tasks use.
 */
public final class Localization extends MoneyFormatter {
}
