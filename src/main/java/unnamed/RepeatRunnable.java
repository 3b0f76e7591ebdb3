/*
 * Repeats a held step: each run moves the dialog amount one step and, while applyProgress accepts
 * it, reschedules itself with a delay 2 ms shorter, never below 1 ms.
 */
package unnamed;

import ie.beldalix.App;

final class RepeatRunnable implements Runnable {
    private RepeatTouchListener touchListener;
    RepeatRunnable(RepeatTouchListener repeattouchlistener) {
        touchListener = repeattouchlistener;
    }

    @Override
    public final void run() {
        if (touchListener.owner.applyProgress(touchListener.owner.currentAmount + touchListener.direction * touchListener.owner.step)) {
            App.mainHandler.postDelayed(this, touchListener.repeatDelay);
            touchListener.repeatDelay =
                    Math.max(touchListener.repeatDelay - 2, 1);
        }
    }
}
