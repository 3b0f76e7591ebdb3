/*
 * Runnable that jumps a digit column's scroll view straight to the stored scrollY with no
 * animation, keeping the horizontal position at 0.
 */
package unnamed;

import ie.beldalix.Views.JackpotCounterView;
import ie.beldalix.Views.JackpotCounterView.DigitColumn;

public final class JackpotScrollTask implements Runnable {

    private JackpotCounterView.DigitColumn owner;
    private int scrollY;

    public JackpotScrollTask(JackpotCounterView.DigitColumn column, int i) {
        this.owner = column;
        this.scrollY = i;
    }

    @Override
    public final void run() {
        DigitColumn.getScrollView(this.owner).scrollTo(0, this.scrollY);
    }
}
