package unnamed;

public abstract class AbstractSettingsFragment extends BaseFragment {
}
