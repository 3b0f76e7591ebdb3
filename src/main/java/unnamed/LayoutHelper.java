/*
 * Holds an activity, its content view and the largest heights seen so far, all shared with
 * LayoutListener2, which resizes the view on each global layout. ListenerRegistrar hooks that
 * listener onto the observer returned here.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutHelper {

    public Activity activity;
    public View contentView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener2(this);

    public LayoutHelper(Activity activity, View view) {
        boolean checkState;

        checkState = !((view == null) || (activity == null));
        this.activity = activity;
        contentView = view;
    }

    /**
     * -1 means no height has been recorded yet; LayoutListener2 resizes the view only once both
     * maxima are positive.
     */
    public int maxVisibleHeight = -1;
    public int maxViewHeight = -1;

    public ViewTreeObserver getViewTreeObserver() {
        ViewTreeObserver localObserver = null;
        if (contentView != null) {
            View rootView = contentView.getRootView();
            if (rootView != null)
                localObserver = rootView.getViewTreeObserver();
        }
        return localObserver;
    }

}
