// Stand-in for another name of the support library's fragment manager; FragmentManagerBase does the work.
package unnamed;

public abstract class FragmentManagerCompat extends l {
    /** Pops the back stack (the name its callers give popBackStack). */
    public abstract void noteStateNotSaved();

    public abstract boolean popBackStackImmediateToName(String name, int flags);
}
