package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run the framework's own code: Robolectric's shadow of it adds each tab's indicator
 * to the TabHost itself instead of its TabWidget, so the indicator covers the tabs' content.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** Its tab spec, whose shadow keeps the indicator and content from the framework's TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
