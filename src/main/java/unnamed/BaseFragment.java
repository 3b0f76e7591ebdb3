/*
 * Base of the app's fragments: a support DialogFragment that keeps its activity as a
 * FragmentActivity and supplies defaults for readiness and back handling.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens and dialogs.
 */
public abstract class BaseFragment extends DialogFragment implements EventListener2 {
    /** The page this fragment shows in a pager. */
    public int position;
    /** The activity the fragment is attached to. */
    protected FragmentActivity host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to an activity that isn't
        // a FragmentActivity.
        host = (FragmentActivity) activity;
    }

    /** True when the fragment stands on its own and sets up the activity's title and menu. */
    public boolean isReady() {
        return !isAttached();
    }

    /** Handles back; false leaves it to the host. */
    public boolean onBackPressed() {
        return false;
    }
}
