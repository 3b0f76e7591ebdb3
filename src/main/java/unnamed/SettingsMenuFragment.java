package unnamed;

/**
 * Base of the pages that hold the settings list.
 */
public abstract class SettingsMenuFragment extends BaseVisibilityFragment {
}
