/*
 * Runnable that reruns restoreSelection; it is posted as the delayed retry while the game list is
 * still too short.
 */
package unnamed;

final class RestoreSelectionTask implements Runnable {
	private GalleryLobbyFragment fragment;

	RestoreSelectionTask(GalleryLobbyFragment pFragment) {
		this.fragment = pFragment;
	}

	@Override
	public final void run() {
		this.fragment.restoreSelection();
	}
}
