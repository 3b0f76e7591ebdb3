/*
 * Maps MenuAdapter callbacks onto a TableActivity. Lobby and cashier close the table layout, then
 * go back to the lobby or open the shop for the table's currency; the sound toggle uses the
 * activity's wide-screen flag as its state.
 */
package unnamed;

import android.content.Context;

import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Fragments.TableTournamentFragment;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

public final class TableActions extends MenuAdapter {

	final TableActivity activity;
	/**
	 * Chooses how onCashierClicked finds the currency: tournaments use the buy-in currency, and
	 * other types use the fragment's own.
	 */
	private GameType.Type tableType;

	public TableActions(TableActivity activity, Context context, GameType.Type tableGameType) {
		super(context);
        this.activity = activity;
        this.tableType = tableGameType;
	}

	@Override
	public void onLobbyClicked() {
		TableActivity.getTableLayout(activity).close();
		activity.getTableFragment().onBackToLobby();
	}

	@Override
	public void onCashierClicked() {
		TableActivity.getTableLayout(activity).close();
		if(tableType.equals(GameType.Type.kType_Tournament)) {
			j5CurrencyInfo currency = ((TableTournamentFragment)activity.getTableFragment()).getBuyInCurrency();
			if(AppUiUtils.allNonNull(currency))
				App.getInstance().openShop(currency.isNotRealMoney());
		}
		else {
			TableFragment fragment = activity.getTableFragment();
			// If the fragment or its currency is missing, the shop is not opened.
			j5CurrencyInfo info = (fragment != null) ? fragment.getCurrency() : null;
			if(info != null)
				App.getInstance().openShop(info.isNotRealMoney());
		}
	}

	@Override
	public void onSoundToggled() {
		TableActivity.setWideScreen(activity, !TableActivity.isWideScreen(activity));
		App.getInstance().preferences.setSoundOn(TableActivity.isWideScreen(activity));
		// The flag is saved as the sound preference, and TableDelayedRefresh closes the layout 325
		// ms later.
		App.mainHandler.postDelayed(new TableDelayedRefresh(this), 325);
	}

	@Override
	public boolean isSoundOn() {
		return TableActivity.isWideScreen(activity);
	}
}
