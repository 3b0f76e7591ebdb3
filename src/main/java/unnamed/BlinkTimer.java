/*
 * Blinks a notice's text on its BetView: each 1776 ms tick flips showTimer and shows or clears the
 * label. Finishing clears both the label and the notice's timer.
 */
package unnamed;

final class BlinkTimer extends TimestampedCountDown {
    private BetView.Notice owner;

    BlinkTimer(BetView.Notice notice, long l, long k) {
        super(0x5265c00L, 1776L);
        owner = notice;
    }

    public final void onTick(long time) {
        BetView betview = owner.view;
        betview.showTimer = !owner.view.showTimer;
        betview.setActionLabel(owner.view.showTimer ? owner.text : null);
    }

    public final void onFinish() {
        owner.timer = null;
        owner.view.setActionLabel((String) null);
    }
}
