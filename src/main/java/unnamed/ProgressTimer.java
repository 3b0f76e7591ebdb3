/*
 * Steps a ProgressBarNode down from 22 to 0 over its duration, ticking every 250 ms and calling
 * the listener on each tick and at the end.
 */
package unnamed;

final class ProgressTimer extends TimestampedCountDown {
    private ProgressBarNode bar;
    private ProgressBarNode.ProgressListener callback;

    ProgressTimer(ProgressBarNode progressbarnode, long l, long i, ProgressBarNode.ProgressListener progresslistener) {
        super(l, 250L);
        bar = progressbarnode;
        callback = progresslistener;
    }

    public final void onTick(long time) {
        long delta = System.currentTimeMillis() - startTime;
        double ratio = (double) delta / duration;
        // Remaining share of the 22 steps, rounded down: 2500 ms elapsed of 10000 gives
        // floor(16.5) = 16.
        int progress = (int) Math.floor(ProgressBarNode.kRoundLength * (1.0 - ratio));

        bar.setProgress(progress);
        if (null != callback)
            callback.onProgress();
    }

    public final void onFinish() {
        bar.animation3 = null;
        bar.setProgress(0);
        // The scene, reached through the bar's BetView, gets onSeatAction before the listener's
        // onDone; without a scene, only the listener is called.
        TableScene r = bar.table.getTable();
        if (r != null)
            r.onSeatAction(bar.table);
        if (null != callback)
            callback.onDone();
    }
}
