// Stand-in for another name of the support library's fragment manager; FragmentManagerBase does the work.
package unnamed;

public abstract class FragmentHostImpl extends ActivityFragmentManager {
}
