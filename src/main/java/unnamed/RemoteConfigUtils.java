package unnamed;

/**
 * The shared static helpers of {@link Utils} under the name the login requests use.
 */
public final class RemoteConfigUtils extends Utils {
}
