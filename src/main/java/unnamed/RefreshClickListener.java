/*
 * Forwards each click on the refresh button to the fragment's refresh method, which subclasses may
 * override.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private GalleryLobbyFragment fragment;

	RefreshClickListener(GalleryLobbyFragment pFragment) {
		this.fragment = pFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.refresh();
	}
}
