package unnamed;

/**
 * The promotions tab.
 */
public class PromoListFragment extends BaseVisibilityFragment {
}
