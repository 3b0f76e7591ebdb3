/*
 * Builds the buy-chips dialog's argument bundle with the minimum, maximum and default all equal to
 * the tournament's buy-in, so the range holds a single amount. It then registers the dialog as the
 * app's active request, forces sensor landscape and shows the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;

/**
 * Opens the buy-in dialog for a tournament's fixed buy-in, as the sit-and-go lobby does.
 */
final class BuyInDialog {
	private BuyInDialog() {
	}

	static void show(Activity activity, FragmentManagerBase manager, NetEventSngInfo info, SngTournamentModel tournament, Fragment target) {
		long buyIn = info.buyIn.getAmount();
		Bundle args = new Bundle();
		args.putBoolean("tourn", true);
		args.putInt("tournType", 0 != (info.getOptions() & (1L << 40)) ? 1 : 0);
		args.putLong("objectIx", info.getIndex());
		args.putLong("moInc", 1);
		args.putLong("defaultBuyIn", buyIn);
		args.putLong("moMax", buyIn);
		args.putLong("moMin", buyIn);
		// The balance passed in is the one for the wallet of the buy-in's own currency type.
		args.putLong("balanceAmount", PlayerModel.getInstance().getBalance(info.buyIn.currency.type).amount);
		args.putString("game", ActivityHelper.formatTitle(info.getLimit(), info.getGame(), null));
		BuyChipsDialog dialog = BuyChipsDialog.newInstance(args, info.getIndex(), null, info.buyIn.currency, TicketList.TicketType.ALL, tournament);
		App.getInstance().activeRequest = dialog;
		// The orientation is requested only when it differs from the current request.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		dialog.show(manager, "j5GetChipsDialog");
	}
}
