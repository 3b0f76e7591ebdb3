package host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run the framework's own code: Robolectric's shadow of it keeps a child index
 * of its own that never wraps, so a ViewFlipper's first page is hidden once a page is added.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
