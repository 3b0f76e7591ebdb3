// Stand-in for the support library's ViewPropertyAnimatorListenerAdapter: a view animation listener that does nothing by default.
package unnamed;

import android.view.View;

public class ViewAnimatorListenerAdapter {
    public void onAnimationStart(View view) {
    }

    public void onAnimationEnd(View view) {
    }

    public void onAnimationCancel(View view) {
    }
}
