package unnamed;

import android.os.CountDownTimer;

/**
 * CountDownTimer that records the wall-clock time it was last started.
 */
public abstract class TimestampedCountDown extends CountDownTimer
{
	/**
	 * Zero until restartTimer runs.
	 */
	long startTime;

	final long duration;

	public TimestampedCountDown(long countDown, long intervalMs)
	{
		super(countDown, intervalMs);

		// Init the timestamp
		startTime = 0;

		duration = countDown;
	}

	// Start tracking the countdown and update the timestamp
	public final void restartTimer()
	{
		// Set before start() so the stamp is never later than the first tick.
		startTime = System.currentTimeMillis();
		start();
	}
}
