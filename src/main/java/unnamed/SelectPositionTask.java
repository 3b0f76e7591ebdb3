/*
 * Selects a stakes position once the stakes adapter has items: an empty list posts a retry, and a
 * position past the end is dropped.
 */
package unnamed;

final class SelectPositionTask implements Runnable {
	final GalleryLobbyFragment fragment;
	final int position;

	SelectPositionTask(GalleryLobbyFragment pFragment, int pPosition) {
		this.fragment = pFragment;
		this.position = pPosition;
	}

	@Override
	public final void run() {
		int count = this.fragment.stakesAdapter.getCount();
		if (count == 0) {
			this.fragment.stakesGallery.post(new RetrySelectTask(this));
		}
		else if (this.position < count) {
			this.fragment.stakesGallery.setSelection(this.position);
		}
	}
}
