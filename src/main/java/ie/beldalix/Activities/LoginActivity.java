/*
 * Before the normal login loading, decides whether to show a region update dialog instead, using
 * NJ, UK and DK checks. The UK check needs the NJ result to be false, and the DK check needs the
 * UK result to be false.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import unnamed.BuildFlags;
import unnamed.CasinoModel;
import unnamed.LoginCancelListener;
import unnamed.RemoteConfig;

public class LoginActivity extends LoginActivityBase {

    @Override
    public final void onLoading() {
        boolean showNjDialog;
        boolean showUkDialog;
        boolean showDkDialog;

        String country = CasinoModel.getInstance().country;

        showNjDialog = (!BuildFlags.isNjBrand)
                && RemoteConfig.INSTANCE.isNjUpdateDisabled()
                && "usa".equalsIgnoreCase(country)
                && "nj".equalsIgnoreCase(CasinoModel.getInstance().serverInfo);

        showUkDialog = (!showNjDialog)
                && (BuildFlags.isNetBrand)
                && RemoteConfig.INSTANCE.isUkUpdateDisabled()
                && "gbr".equalsIgnoreCase(country);

        showDkDialog = false;
        if ((!showUkDialog)
                && (BuildFlags.isNetBrand)
                && RemoteConfig.INSTANCE.isDkUpdateDisabled()
                && ("dnk".equalsIgnoreCase(country) || "grl".equalsIgnoreCase(country))) {
            PlayerModel model = PlayerModel.getInstance();
            // A player without playerInfo counts as account type 0, so the DK dialog shows for
            // them; only account type 8 skips it.
            showDkDialog = (model.playerInfo != null ? model.playerInfo.accountType : 0) != 8;
        }

        if (!showNjDialog && !showUkDialog && !showDkDialog) {
            super.onLoading();
        } else {
            // The brand chosen is DK first, then NJ, then UK. When showLoginDialog returns null,
            // neither a dialog nor super.onLoading runs.
            AlertDialog dialog = App.getInstance().showLoginDialog(true, showDkDialog ? BuildFlags.Brand.kDK : (showNjDialog ? BuildFlags.Brand.kNJ : BuildFlags.Brand.kUK), true);

            if (dialog != null) {
                dialog.setOnCancelListener(new LoginCancelListener(this));
                dialog.show();
            }
        }
    }

}
