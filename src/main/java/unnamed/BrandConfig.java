package unnamed;

/**
 * The build configuration under the name the URL builder uses.
 */
public final class BrandConfig extends AppConfig {
}
