/*
 * Contract for a fragment that supplies a header title and icon buttons; each HeaderButton pairs a
 * drawable with a click listener and shows unless a subclass makes isVisible return false.
 */
package unnamed;

import android.view.View;

public interface HeaderContent {
	public String getTitle();

	public HeaderButton[] getButtons();

	public  class HeaderButton {
		public final int iconResId;
		public final View.OnClickListener clickListener;

		public HeaderButton(final int iconResId, final View.OnClickListener clickListener) {
			this.iconResId = iconResId;
			this.clickListener = clickListener;
		}

		public boolean isVisible() {
			return true;
		}	
	}
}
