package unnamed;

/**
 * The push service's HTTP answer under the name its uploaders use.
 */
public final class HttpResult extends RalnevanHttpResponse {
}
