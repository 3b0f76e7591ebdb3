package unnamed;

/**
 * The settings tab.
 */
public class SecondaryAccountFragment extends AbstractAccountFragment {
}
