/*
 * Click listener for the scan header button that forwards the clicked view to App's onScanPress.
 */
package unnamed;

import android.view.View;

import ie.beldalix.App;

final class ScanClickListener implements View.OnClickListener {
		ScanClickListener(WebCashierFragment webCashierFragment) {
		}

		@Override
		public final void onClick(final View target) {
			App.getInstance().onScanPress(target);
		}
	}
