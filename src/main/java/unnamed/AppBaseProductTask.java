/*
 * Holds a sit notice and a game type. When run, it opens a table for the notice's objectIx through
 * openTableWithEvent. It passes kCurrency_Invalid, 0 as the long argument, a new TableEntry built
 * from the notice and false.
 */
package unnamed;

import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

/**
 * Opens the table a sit notice points at.
 */
public final class AppBaseProductTask implements Runnable {

	private AppBase base;
	private PlayerModel.SitNotice notice;
	private GameType.Type objectType;
	private long entryId;

	public AppBaseProductTask(AppBase base, PlayerModel.SitNotice notice, GameType.Type objectType, long entryId) {
		this.base = base;
		this.notice = notice;
		this.objectType = objectType;
		this.entryId = entryId;
	}

	@Override
	public void run() {
		base.openTableWithEvent(notice.objectIx, GameType.Currency2.kCurrency_Invalid, objectType, 0L,
				new PlayerModel.TableEntry(notice), false);
	}
}
