package unnamed;

public abstract class BaseVisibilityFragment extends BaseFragment {
}
