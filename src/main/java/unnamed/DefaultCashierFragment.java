package unnamed;

/**
 * Settings adapter with no behaviour added to its base class.
 */
public final class DefaultCashierFragment extends SettingsAdapter {
    public DefaultCashierFragment(SettingsMenuFragment fragment) {
        super(fragment);
    }
}
