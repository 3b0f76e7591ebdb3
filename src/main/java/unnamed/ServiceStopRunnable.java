/*
 * Closes the service's connection on whichever thread runs this runnable.
 */
package unnamed;

final class ServiceStopRunnable implements Runnable {
	private ChatSession.SessionService service;

	ServiceStopRunnable(ChatSession.SessionService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.connection.close();
	}
}
