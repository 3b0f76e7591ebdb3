package unnamed;

/**
 * The push SDK's log under the name its uploaders use.
 */
public final class SdkLog extends RalnevanLog {
}
