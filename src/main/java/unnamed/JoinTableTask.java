/*
 * Runnable that looks up a table's entry id by name and key, then either opens that table with the
 * lobby's currency and product type or shows a localized alert.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.Fragments.AbstractRushLobbyFragment;

public final class JoinTableTask implements Runnable {
	private AbstractRushLobbyFragment fragment;
	private String tableName;
    private String tableKey;
	private App app;
	private GameType gameType;

	public JoinTableTask(AbstractRushLobbyFragment pFragment, String pName, String pKey, App pApp, GameType pType) {
		this.fragment = pFragment;
		this.tableName = pName;
        this.tableKey = pKey;
		this.app = pApp;
		this.gameType = pType;
	}

	@Override
	public final void run() {
		long entryId = AbstractRushLobbyFragment.findEntryId(this.fragment, this.tableName, this.tableKey);
		// Zero is the not-found value from findEntryId; any other id opens the table.
		if (0L != entryId) {
			this.app.openTableWithEvent(entryId, this.gameType.getCurrency(), this.gameType.getType(), 0L, null, this.fragment.shouldShowGames());
		} else {
			this.app.showAlert(this.fragment.getActivity(), Localization.getLocalizedString(2131102565));
		}
	}
}
