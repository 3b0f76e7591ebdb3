/*
 * A PostLoginDialog whose primary button, labelled buy_more, opens the chip purchase screen. It
 * inflates its own layout and lets the parent bind the shared views. It then shows the real-money
 * text only when the CasinoModel allows it.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import ie.beldalix.App;

public final class MobileIntroDialogFragment extends PostLoginDialog {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_mobile_intro, null);
        bindViews(view);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(view);
        return dialogBuilder.create();
    }

    @Override
    protected final void bindViews(View view) {
        super.bindViews(view);

        CasinoModel model = CasinoModel.getInstance();
        // A missing model hides the section, as does isRussian or restricted.
        boolean hideRealMoney = model == null || model.isRussian || model.restricted;
        AppUiUtils.setVisibleOrGone(view.findViewById(R.id.real_money), !hideRealMoney);
        if (!hideRealMoney) {
            // The text comes from the named string resource and is set only when the view is
            // visible.
            TextFormatter.setFormattedText(view, R.id.real_money,
                MoneyFormatter.getStringResource(getActivity(), "MOBILE_INTRO_ANDROID_REALMONEY"));
        }
    }

    @Override
    protected final void onPrimaryAction() {
        dismiss();
        App.getInstance().openBuyChips();
    }

    @Override
    protected final int getPrimaryButtonTextId() {
        return R.string.buy_more;
    }
}
