package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's screens and dialogs.
 */
public abstract class BaseFragment extends DialogFragment implements EventListener2 {
    /** The page this fragment shows in a pager. */
    public int position;

    /** True when the fragment stands on its own and sets up the activity's title and menu. */
    public boolean isReady() {
        return !isAttached();
    }

    /** Handles back; false leaves it to the host. */
    public boolean onBackPressed() {
        return false;
    }
}
