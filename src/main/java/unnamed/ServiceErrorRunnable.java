/*
 * Carries an error code and message and passes them to the service connection's onError when the
 * runnable is executed.
 */
package unnamed;

final class ServiceErrorRunnable implements Runnable {
	private ChatSession.SessionService service;
	private int code;
	private String message;

	ServiceErrorRunnable(
		ChatSession.SessionService service, int code, String message) {

		this.service = service;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		this.service.connection.onError(this.code, this.message);
	}
}
