package unnamed;

/**
 * Assertion-style check of the rush lobby: returns the condition it was given.
 */
public final class DebugUtils {

    public static boolean ASSERT(boolean condition) {
        return Utils.check(condition);
    }
}
