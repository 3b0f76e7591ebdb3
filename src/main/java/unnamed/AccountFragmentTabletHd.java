package unnamed;

/**
 * The account tab on tablets.
 */
public class AccountFragmentTabletHd extends AccountFragment {
}
