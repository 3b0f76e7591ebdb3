// Stand-in for android.support.v4.app.FragmentTransaction; unnamed.FragmentTransactionBase does the work.
package android.support.v4.app;

import unnamed.FragmentTransactionCompat;

public abstract class FragmentTransaction extends FragmentTransactionCompat {
    /** Replace. */
    public abstract FragmentTransaction b(int containerViewId, Fragment fragment);

    /** Hide. */
    public abstract FragmentTransaction b(Fragment fragment);

    /** Commit. */
    public abstract int b();
}
