/*
 * Fades the owning BetView in over a fixed 1250 ms with 40 ms ticks, then unhides it at full alpha
 * 255.
 */
package unnamed;

final class AlphaFadeTimer extends TimestampedCountDown {
    private BetView owner;

    AlphaFadeTimer(BetView betview, long l, long i) {
        super(1250L, 40L);
        owner = betview;
    }

    public final void onTick(long i) {
        float f = owner.timer.duration;
        // Elapsed time of the view's timer, clamped to that timer's duration, as a 0..1 fraction:
        // 625 of 1250 ms gives 0.5, which is then eased and scaled to 0..255.
        float f1 = TweenManager.clamp(System.currentTimeMillis() - owner.timer.startTime, 0.0F, f) / f;
        owner.setAlpha(Math.round(TweenManager.easeValue(f1, 3) * 255F));
    }

    public final void onFinish() {
        owner.hidden = false;
        owner.setAlpha(255);
    }
}
