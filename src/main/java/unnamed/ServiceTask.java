package unnamed;

import com.ralnevan.sdk.ibeacon.service.IBeaconService;

/**
 * When run, hands the held service to IBeaconService.runScheduledTask.
 */
public final class ServiceTask implements Runnable {
	private IBeaconService service;

	@Override
	public final void run() {
		IBeaconService.runScheduledTask(this.service);
	}

	public ServiceTask(IBeaconService service) {
		this.service = service;
	}
}
