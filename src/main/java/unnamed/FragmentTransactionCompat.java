/*
 * Abstract chainable builder for a fragment transaction. Each operation returns the transaction
 * itself, so calls can be strung together, and commit or commitAllowingStateLoss ends the chain
 * with an int result.
 */
package unnamed;

import android.support.v4.app.Fragment;

 abstract public class FragmentTransactionCompat {

    public abstract FragmentTransactionCompat disallowAddToBackStack();

    public abstract FragmentTransactionCompat setCustomAnimations(int enter, int exit, int popEnter, int popExit);

    public abstract FragmentTransactionCompat add(int containerViewId, Fragment fragment);

    public abstract FragmentTransactionCompat add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransactionCompat remove(Fragment fragment);

    public abstract FragmentTransactionCompat add(Fragment fragment, String tag);

    public abstract FragmentTransactionCompat addToBackStack(String str);

    public abstract int commit();

    public abstract FragmentTransactionCompat hide(Fragment fragment);

    public abstract FragmentTransactionCompat replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransactionCompat replace(int containerViewId, Fragment fragment, String tag);

    /**
     * SavedStatePagerAdapter.finishUpdate ends its update pass with this call and then drops its
     * reference to the transaction, so a new one is opened on the next pass.
     */
    public abstract int commitAllowingStateLoss();

    public abstract FragmentTransactionCompat attach(Fragment fragment);

    public abstract boolean isEmpty();

    public abstract FragmentTransactionCompat detach(Fragment fragment);
}
