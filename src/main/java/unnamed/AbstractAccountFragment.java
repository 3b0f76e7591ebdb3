package unnamed;

public abstract class AbstractAccountFragment extends BaseFragment {
}
