package unnamed;

/**
 * {@link TextFormatter} under the name the application class and the SNG lobby use.
 */
public final class HtmlHelper extends TextFormatter {
}
