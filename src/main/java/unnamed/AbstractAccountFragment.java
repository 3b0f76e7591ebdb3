package unnamed;

/**
 * Base of the account lobby pages.
 */
public abstract class AbstractAccountFragment extends BaseVisibilityFragment {
}
