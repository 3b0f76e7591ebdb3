/*
 * Task run once a minute. It advances the session timer on the calling thread and reads its
 * elapsed text, then calls every timer listener with that text on the main thread.
 */
package unnamed;

import ie.beldalix.AppBase;

/**
 * Once a minute: counts the minute of the session and hands the elapsed text to the timer
 * listeners on the main thread.
 */
public final class ListenerNotifyTask implements Runnable {

	@Override
	public void run() {
		AppBase.SessionTimer.nextMinute();
		// Captured before posting, so each post carries the text for its own minute.
		final String text = AppBase.SessionTimer.getElapsedText();
		AppBase.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Iterates over an array copy, so listeners can unregister during the callback.
				for (Object listener : AppBase.SessionTimer.getListeners().toArray()) {
					((AppBase.SessionTimer.TimerListener) listener).onElapsed(text);
				}
			}
		});
	}
}
