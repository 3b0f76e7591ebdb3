/*
 * Shows the game screen's nav bar on every touch and returns false, so the event is not consumed
 * and the touched view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Activities.Html5GameActivity;

public final class HtmlGameTouchListener implements View.OnTouchListener {
    private Html5GameActivity activity;

    public HtmlGameTouchListener(Html5GameActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Html5GameActivity.getNavBar(this.activity).show();
        return false;
    }
}
