/*
 * Camera header button built by getButtons. isVisible returns false unconditionally, whatever
 * resource or click listener it was given.
 */
package unnamed;

import android.view.View;

final class ScanButton extends HeaderContent.HeaderButton {

		ScanButton(WebCashierFragment webCashierFragment, int resourceId, final View.OnClickListener onClickListener) {
			super(resourceId, onClickListener);
			owner = webCashierFragment;
		}

		@Override
		public final boolean isVisible() {
			return false;
		}

		private WebCashierFragment owner;
	}
