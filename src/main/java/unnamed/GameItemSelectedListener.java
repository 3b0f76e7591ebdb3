/*
 * Keeps the stakes list in step with the game gallery: every game change refilters stakes by the
 * game's text, moves stakes to the first entry and calls the game hook.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GameItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private GalleryLobbyFragment fragment;

	GameItemSelectedListener(GalleryLobbyFragment pFragment) {
		this.fragment = pFragment;
	}

	@Override
	public final void onItemSelected(AdapterView pParent, View pView, int pPosition, long pId) {
		this.fragment.stakesAdapter.setFilter(this.fragment.gameAdapter.getTextAt(pPosition));
		this.fragment.stakesGallery.setSelection(0);
		this.fragment.onGameChanged();
	}

	@Override
	public final void onNothingSelected(AdapterView pParent) {
		// With nothing selected the first game is used; an empty game list gives an empty filter
		// and so an empty stakes list.
		this.fragment.stakesAdapter.setFilter(this.fragment.gameAdapter.getTextAt(0));
		this.fragment.stakesGallery.setSelection(0);
		this.fragment.onGameChanged();
	}
}
