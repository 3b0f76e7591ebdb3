package unnamed.text;

/**
 * {@link unnamed.ErrorText} under the package the rush table imports.
 */
public final class ErrorText extends unnamed.ErrorText {
}
