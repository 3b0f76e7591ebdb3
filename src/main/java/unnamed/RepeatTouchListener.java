/*
 * Makes the dialog's step buttons auto-repeat: a press applies one step at once and after 500 ms
 * hands off to RepeatRunnable, starting from a 100 ms delay; release cancels the repeat and
 * refreshes the button states.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.App;

final class RepeatTouchListener implements View.OnTouchListener {
    final BuyChipsDialog owner;
    int repeatDelay;
    int direction;
    private Runnable repeatRunnable = new RepeatRunnable(this);

    RepeatTouchListener(BuyChipsDialog buyChipsDialog) {
        direction = 1;
        owner = buyChipsDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                repeatDelay = 100;
                // The primary button steps up and any other view steps down.
                direction = view == owner.primaryButton ? 1 : -1;
                owner.applyProgress(owner.currentAmount + direction * owner.step);
                App.mainHandler.postDelayed(repeatRunnable, 500L);
                break;
            case MotionEvent.ACTION_UP:
                App.mainHandler.removeCallbacks(repeatRunnable);
                owner.updateButtonStates();
                break;
        }
        // Returns false so the view still gets its normal touch handling.
        return false;
    }
}
