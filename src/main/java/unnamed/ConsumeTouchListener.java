/*
 * Returns true for every event, which marks each touch as handled, so nothing under this listener
 * reacts to it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches from the jackpot lobby's stakes line, which only follows the game gallery.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
    private final JackpotLobbyFragment fragment;

    ConsumeTouchListener(JackpotLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
