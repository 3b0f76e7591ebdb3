/*
 * Maps OptionsAdapter callbacks onto a TableActivity. Most callbacks close the table layout and
 * then forward to the table fragment or the shop, and the sound toggle uses the activity's
 * wide-screen flag as its state.
 */
package unnamed;

import android.content.Context;

import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;
import ie.beldalix.Fragments.TableTournamentFragment;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

public final class ExtTableActions extends OptionsAdapter {

	final TableActivity activity;

	public ExtTableActions(TableActivity activity, Context context) {
		super(context);
        this.activity = activity;
	}

	@Override
	public void onLogout() {
		TableActivity.getTableLayout(activity).close();
		activity.getTableFragment().onBackToLobby();
	}

	@Override
	public void onBalance() {
		TableActivity.getTableLayout(activity).close();
		// Assumes the table fragment is a TableTournamentFragment; the shop opens only when its
		// buy-in currency is non-null.
		j5CurrencyInfo currency = ((TableTournamentFragment)activity.getTableFragment()).getBuyInCurrency();
		if(AppUiUtils.allNonNull(currency))
			App.getInstance().openShop(currency.isNotRealMoney());
	}

	@Override
	public void onToggleSound() {
		// The flipped flag is saved as the sound preference, and the layout is closed 325 ms
		// later.
		TableActivity.setWideScreen(activity, !TableActivity.isWideScreen(activity));
		App.getInstance().preferences.setSoundOn(TableActivity.isWideScreen(activity));
		App.mainHandler.postDelayed(new ExtTableDelayedRefresh(this), 325);
	}

	@Override
	public void onHelp() {
		TableActivity.getTableLayout(activity).close();
		activity.getTableFragment().onGetChips();
	}

	@Override
	public boolean isSoundOn() {
		return TableActivity.isWideScreen(activity);
	}
	
}
