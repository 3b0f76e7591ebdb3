// Stand-in for android.support.v4.app.FragmentManager; unnamed.FragmentManagerBase does the work.
package android.support.v4.app;

public abstract class FragmentManager {
    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract int getBackStackEntryCount();
}
