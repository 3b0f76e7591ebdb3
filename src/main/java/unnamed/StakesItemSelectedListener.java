/*
 * Calls the fragment's stakes hook both when a stakes entry is selected and when the selection is
 * lost, so subclasses see every change; the base hook does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class StakesItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private GalleryLobbyFragment fragment;

	StakesItemSelectedListener(GalleryLobbyFragment pFragment) {
		this.fragment = pFragment;
	}

	@Override
	public final void onItemSelected(AdapterView pParent, View pView, int pPosition, long pId) {
		this.fragment.onStakesChanged();
	}

	@Override
	public final void onNothingSelected(AdapterView pParent) {
		this.fragment.onStakesChanged();
	}
}
