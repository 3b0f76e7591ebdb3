/*
 * Buy-in preferences menu. Each handler opens a fragment in FragmentHolderActivity with the same
 * navigation icon, and restoring defaults asks for confirmation first.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import ie.beldalix.Models.PlayerModel;

import unnamed.AppUiUtils;
import unnamed.AutoRebuyFragment;
import unnamed.DefaultBuyInFragment;
import unnamed.DialogUtils;
import unnamed.MoneyFormatter;
import unnamed.OneClickBuyInFragment;
import unnamed.ResetDefaultsClickListener;
import unnamed.RestoreDefaultsClickListener;

public class BuyInPrefsActivity extends FragmentActivityBase {
	private int navIconResId;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.screenName = "buyin_prefs";
		setContentView(2130903095);
		// Hidden (GONE) for logged-out players and visible otherwise.
		findViewById(2131558589).setVisibility(PlayerModel.getInstance().isNotLoggedIn() ? 8 : 0);
		findViewById(2131558590).setOnClickListener(new RestoreDefaultsClickListener(this));
		super.d().b().b(true);
		// 0 on large screens, so no custom up icon is set there and launched fragments get 0 too;
		// smaller screens use the drawable id for both.
		this.navIconResId = AppUiUtils.isLargeScreen(getResources()) ? 0 : 2130837933;
		if (this.navIconResId > 0) {
			super.d().b().a(getResources().getDrawable(2130837933));
		}
	}

	public void onDefaultBuyIn(View view) {
		FragmentHolderActivity.launchWithBackground(this, DefaultBuyInFragment.class, this.navIconResId);
	}

	public void onOneClickBuyIn(View view) {
		FragmentHolderActivity.launchWithBackground(this, OneClickBuyInFragment.class, this.navIconResId);
	}

	public void onRestoreDefaults(View view) {
		// No dialog is shown while finishing, since showing one over a closing window can fail.
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String localizedString = MoneyFormatter.getLocalizedString(2131102579);
			builder.setTitle(MoneyFormatter.getLocalizedString(2131102578));
			builder.setMessage(localizedString);
			// Only the positive button acts, through ResetDefaultsClickListener; the negative one
			// has no listener and just dismisses.
			builder.setPositiveButton(MoneyFormatter.getLocalizedString(2131102286), new ResetDefaultsClickListener(this));
			builder.setNegativeButton(MoneyFormatter.getLocalizedString(2131102283), null);
			AlertDialog create = builder.create();
			DialogUtils.showTracked(create);
			create.show();
		}
	}

	public void onAutoRebuy(View view) {
		FragmentHolderActivity.launchWithBackground(this, AutoRebuyFragment.class, this.navIconResId);
	}
}
