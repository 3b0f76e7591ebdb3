/*
 * Drives a seat timer's on-screen countdown: every tick refreshes the scene's timer text, and on
 * finish the seat timer's timer reference is cleared.
 */
package unnamed;

final
class CountdownTimer3 extends TimestampedCountDown {

    private TableScene.SeatTimer seatTimer;

    CountdownTimer3(TableScene.SeatTimer seatTimer, long duration, long interval) {

        // Runs for 86,400,000 ms (24 hours) and ticks every 100 ms.
        super(86400000L, 100L);

        this.seatTimer = seatTimer;

    }

    @Override
    public final
    void onTick(long millisRemaining) {

        this.seatTimer.scene.updateTimerText();

    }

    @Override
    public final
    void onFinish() {

        this.seatTimer.timer = null;

    }

}
