package unnamed;

/**
 * The build configuration under the name the start and login screens use.
 */
public final class BuildFlags extends AppConfig {

    /**
     * Fixed from isLegacyMode when the class is loaded.
     */
    public static final boolean longSplash = isLegacyMode;
}
