package unnamed;

/**
 * A screen over which the email validation prompt may be shown.
 */
public interface EmailPromptHost {
}
