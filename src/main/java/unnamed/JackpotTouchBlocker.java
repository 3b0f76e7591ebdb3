/*
 * Touch listener that consumes every touch event by returning true, so touches on the digit column
 * trigger nothing else.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Views.JackpotCounterView;

public final class JackpotTouchBlocker implements View.OnTouchListener {

    public JackpotTouchBlocker(JackpotCounterView.DigitColumn digitColumn) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
