/*
 * Runnable that narrows the stakes list to one game name, then asks the fragment to select a
 * stakes position once that list has items.
 */
package unnamed;

final class ApplyFilterTask implements Runnable {
	private GalleryLobbyFragment fragment;
	private String name;
	private int position;

	ApplyFilterTask(GalleryLobbyFragment pFragment, String pName, int pPosition) {
		this.fragment = pFragment;
		this.name = pName;
		this.position = pPosition;
	}

	@Override
	public final void run() {
		this.fragment.stakesAdapter.setFilter(this.name);
		this.fragment.selectPositionLater(this.position);
	}
}
