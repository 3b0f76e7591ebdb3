/*
 * Holds an ActivityFragmentManager and two integers and, when run, calls its popBackStackState
 * with a null name and those integers, so the pop happens whenever the runnable is executed rather
 * than at construction.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

final class DeferredCallTask implements Runnable {
    private ActivityFragmentManager owner;
    private int                     arg0;
    private int                     arg1;

    DeferredCallTask(ActivityFragmentManager owner, int arg0, int arg1) {
        this.owner = owner;
        this.arg0  = arg0;
        this.arg1  = arg1;
    }

    @Override
    public final void run() {
        final ActivityFragmentManager owner = this.owner;
        FragmentActivity activity = this.owner.activity;
        owner.popBackStackState((String)null, arg0, arg1);
    }
}
