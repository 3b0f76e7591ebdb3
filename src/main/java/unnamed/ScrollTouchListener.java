/*
 * Attached to a digit column, it returns true for every touch. That consumes the touch, so the
 * view's own touch handling, and any scrolling with it, never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Views.JackpotCounterView;

/**
 * Keeps a jackpot digit column from being scrolled by touch; only the counter moves it.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    private final JackpotCounterView.DigitColumn column;

    public ScrollTouchListener(JackpotCounterView.DigitColumn column) {
        this.column = column;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
