package unnamed;

public abstract class BalanceFragment extends BaseVisibilityFragment {
}
