package unnamed;

import android.location.Location;

final class UploadTask implements Runnable {

	private Location location;
	private UpdaterLocationListener listener;
	
	UploadTask(UpdaterLocationListener listener, Location location) {
		this.listener = listener;
		this.location = location;
	}

	@Override
	public final void run() {
		// An exception counts as not uploaded. finishUpdate runs either way, so the listener is
		// always told.
		boolean wasUploaded = false;
		try {
			wasUploaded = this.listener.updater.uploadLocation(this.listener.updater.appContext, this.location);
		} catch (Exception e) {
			SdkLog.logWarning();
		}

		LocationUpdater.finishUpdate(this.listener.updater, wasUploaded, this.location);
	}
}
