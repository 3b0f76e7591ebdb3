package unnamed;

/**
 * The settings tab on tablets.
 */
public class SecondaryAccountFragmentTablet extends SecondaryAccountFragment {
}
