/*
 * Takes a Toolbar when constructed and implements ToolbarCallbacks.Callback, with no members of
 * its own.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

public final class ToolbarCallback implements ToolbarCallbacks.Callback {
    public ToolbarCallback(Toolbar toolbar) {
    }
}
