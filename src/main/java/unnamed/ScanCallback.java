package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralnevan.sdk.ibeacon.service.IBeaconService;

public final class ScanCallback implements BluetoothAdapter.LeScanCallback {
	private IBeaconService service;

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		// Each scan result is wrapped in a ScanData and given to a new ScanProcessor, so the
		// callback itself only hands off.
		this.service.new ScanProcessor((byte) 0)
				.execute(new IBeaconService.ScanData[] { this.service.new ScanData(device,
						rssi, scanRecord) });
	}

	public ScanCallback(IBeaconService service) {
		this.service = service;
	}
}
