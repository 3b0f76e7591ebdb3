package unnamed;

import com.ralnevan.sdk.ibeacon.service.IBeaconService;

/**
 * When run, calls IBeaconService.setScanning with true for the held service.
 */
public final class ScanToggleTask implements Runnable {
	private IBeaconService service;

	public ScanToggleTask(IBeaconService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		IBeaconService.setScanning(this.service, Boolean.valueOf(true));
	}
}
