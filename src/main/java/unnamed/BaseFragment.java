package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's screens and dialogs.
 */
public abstract class BaseFragment extends DialogFragment implements EventListener2 {
}
