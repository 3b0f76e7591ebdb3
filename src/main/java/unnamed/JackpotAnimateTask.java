/*
 * Runnable that animates a jackpot digit column's scroll view to a target scrollY. When the target
 * is at or below the current position, a single animator scrolls straight to it. When the target
 * lies above, one animator scrolls on to ten digit widths and a second then restarts at 0 and
 * scrolls to the target, so the digits appear to wrap around. Each duration is the distance
 * divided by the view's scale.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import ie.beldalix.Views.JackpotCounterView;
import ie.beldalix.Views.JackpotCounterView.DigitColumn;

public final class JackpotAnimateTask implements Runnable {

    private JackpotCounterView.DigitColumn owner;
    private int scrollY;

    public JackpotAnimateTask(JackpotCounterView.DigitColumn column, int i) {
        this.owner = column;
        this.scrollY = i;
    }

    @Override
    public final void run() {
        // Cancels any running animation first, so that two animator sets never drive the same
        // scroll view.
        if ((DigitColumn.getAnimator(this.owner) != null) && (DigitColumn.getAnimator(this.owner).isRunning())) {
            DigitColumn.getAnimator(this.owner).cancel();
        }

        int scrollY = DigitColumn.getScrollView(this.owner).getScrollY();
        boolean isUpScroll = this.scrollY < scrollY;
        int endY;
        if (!isUpScroll) {
            endY = this.scrollY;
        } else {
            // Scroll past the last digit, then wrap around from 0 to the target
            endY = JackpotCounterView.getDigitWidth(owner.outer) * 10;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(DigitColumn.getScrollView(this.owner), "scrollY", endY);
        // For example, scrolling from 100 to 400 with a scale of 2 gives a 150 ms duration.
        animator.setDuration((long) ((endY - scrollY) / JackpotCounterView.getScale(owner.outer)));
        animator.setInterpolator(JackpotCounterView.getInterpolator(owner.outer));
        DigitColumn.setAnimator(owner, new AnimatorSet());

        if (!isUpScroll) {
            DigitColumn.getAnimator(owner).playSequentially(animator);
        } else {
            ObjectAnimator backAnimator = ObjectAnimator.ofInt(DigitColumn.getScrollView(this.owner), "scrollY", 0, this.scrollY);
            backAnimator.setDuration((long) (this.scrollY / JackpotCounterView.getScale(owner.outer)));
            backAnimator.setInterpolator(JackpotCounterView.getInterpolator(owner.outer));
            DigitColumn.getAnimator(owner).playSequentially(animator, backAnimator);
        }
        DigitColumn.getAnimator(owner).start();
    }
}
