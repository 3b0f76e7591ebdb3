/*
 * Finishes an update download: it clears the app's busy flag either way and, if nothing was
 * downloaded, shows the IP address dialog for the version given at construction.
 */
package unnamed;

import android.app.Activity;

import ie.beldalix.AppBase;

/**
 * An update download that failed is tried again from the next update address.
 */
public final class RetryCallback implements UpdateDownloadTask.DownloadCallback {

	private AppBase base;
	private long version;

	public RetryCallback(AppBase base, Activity activity, long version) {
		this.base = base;
		this.version = version;
	}

	@Override
	public void onDownloadFinished(boolean didDownload) {
		base.busy = false;
		if (!didDownload) {
			base.showIpAddressDialog(version);
		}
	}
}
