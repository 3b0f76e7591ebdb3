/*
 * Clears a prompt's action label once, after 888 ms; ticks do nothing, and finishing also drops
 * the prompt's timer reference.
 */
package unnamed;

final class ClearTimer extends TimestampedCountDown {
    private BetView.Prompt owner;

    ClearTimer(BetView.Prompt prompt, long l, long i) {
        super(888L, 888L);
        owner = prompt;
    }

    public final void onTick(long i) {
    }

    public final void onFinish() {
        owner.timer = null;
        owner.view.setActionLabel((String) null);
    }
}
