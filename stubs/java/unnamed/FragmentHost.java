// Stand-in for another name of the support library's fragment manager; FragmentManagerBase does the work.
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentHost extends FragmentHostImpl {
    public abstract Fragment findByTag(String tag);

    public abstract FragmentTransactionBase begin();

    public abstract int getBackStackCount();
}
