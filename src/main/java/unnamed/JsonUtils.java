package unnamed;

/**
 * {@link JsonUtil} under the name the tournament info screen uses.
 */
public final class JsonUtils extends JsonUtil {
}
