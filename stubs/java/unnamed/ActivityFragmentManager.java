// Stand-in for another name of the support library's fragment manager; FragmentManagerBase does the work.
package unnamed;

import android.support.v4.app.FragmentActivity;

public abstract class ActivityFragmentManager extends FragmentManagerCompat {
    public FragmentActivity activity;

    public abstract boolean popBackStackState(String name, int id, int flags);

    public abstract boolean showFragment(String name, int id, int flags);

    public abstract boolean refreshModel();
}
