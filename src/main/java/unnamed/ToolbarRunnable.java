/*
 * Holds a Toolbar so that each call to run calls that toolbar's b method.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    private Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        toolbar.b();
    }
}
