/*
 * Holds one request and sends it over the service's connection on whichever thread runs this
 * runnable.
 */
package unnamed;

final class ServiceRequestRunnable implements Runnable {
	private ChatSession.SessionService service;
	private ServiceRequest request;

	ServiceRequestRunnable(
		ChatSession.SessionService service, ServiceRequest request) {
		this.service = service;
		this.request = request;
	}

	@Override
	public final void run() {
		this.service.connection.send(this.request);
	}
}
