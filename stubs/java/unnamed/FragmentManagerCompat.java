// Stand-in for another name of the support library's fragment manager; FragmentManagerBase does the work.
package unnamed;

public abstract class FragmentManagerCompat extends l {
    public abstract void popBackStack();

    public abstract boolean popBackStackImmediateToName(String name, int flags);
}
