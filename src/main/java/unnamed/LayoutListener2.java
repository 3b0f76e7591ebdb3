/*
 * Global-layout listener that records the largest content-view height and the largest visible
 * window height seen so far. It then sets the content view's height to its largest height minus
 * the amount by which the visible area has dropped below its largest value, so the view shrinks
 * and grows back as that area changes.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

final class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    private LayoutHelper owner;

    LayoutListener2(LayoutHelper helper) {
        owner = helper;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rc = new Rect();
        if ((owner.activity != null) && (owner.contentView != null)) {
            Window window = owner.activity.getWindow();
            if (window != null) {
                View rootView = window.getDecorView();
                if (rootView != null) {
                    rootView.getWindowVisibleDisplayFrame(rc);
                    int viewHeight = owner.contentView.getHeight();
                    if (viewHeight > owner.maxViewHeight)
                        owner.maxViewHeight = viewHeight;
                    int visibleHeight = rc.bottom - rc.top;
                    if (visibleHeight > owner.maxVisibleHeight)
                        owner.maxVisibleHeight = visibleHeight;
                    if ((owner.maxViewHeight > 0) && (owner.maxVisibleHeight > 0)) {
                        int currentHeight = owner.contentView.getHeight();
                        // For example, a largest view height of 1800, a largest visible height of
                        // 1900 and a current visible height of 1100 give 1800 - (1900 - 1100) =
                        // 1000.
                        int newHeight = owner.maxViewHeight - (owner.maxVisibleHeight - (rc.bottom - rc.top));
                        // Height is changed only when it differs, so the layout pass this triggers
                        // settles instead of requesting yet another layout.
                        if (currentHeight != newHeight) {
                            owner.contentView.getLayoutParams().height = newHeight;
                            owner.contentView.requestLayout();
                        }
                    }
                }
            }
        }
    }
}
