/*
 * Runnable that registers the helper's layout listener on the root view's tree observer. It does
 * nothing if the helper has no content view or root view yet.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ListenerRegistrar implements Runnable {

    private LayoutHelper owner;

    public ListenerRegistrar(LayoutHelper helper) {
        owner = helper;
    }

    @Override
    public final void run() {
        ViewTreeObserver localObserver = owner.getViewTreeObserver();
        if (localObserver != null) {
            localObserver.addOnGlobalLayoutListener(owner.layoutListener);
        }
    }
}
