/*
 * Callback for touch events, which PromoButton registers with the table to receive.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent event);
}
