/*
 * Builds an AlertDialog that shows the player's id and play-currency balance, both read from
 * PlayerModel's current playerInfo, with a close button that dismisses it; onResume then sizes the
 * dialog through AppUiUtils.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;

public final class CurrencyDialogFragment extends ScreenTrackedFragment {


    @Override
    public final String getDialogTag() {
        return null;
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View v = li.inflate(2130903151, null);
        // playerInfo must already be set when the dialog is built, because its playerId and
        // balance are read below with no null check.
        PlayerModel.PlayerInfo pi = PlayerModel.getInstance().playerInfo;
        AppUiUtils.allNonNull(new Object[]{pi});
        String formatted;
        TextView tvLabel;
        tvLabel = (TextView) v.findViewById(R.id.tvLabel);
        // The label is a localized template whose single argument is the player id turned into a
        // string.
        formatted = MoneyFormatter.getFormattedString(2131102764,
                new String[]{String.valueOf(pi.playerId)});
        tvLabel.setText(formatted);
        tvLabel.setTextSize(2, 17.0F);
        TextView tvValue;
        tvValue = (TextView) v.findViewById(R.id.tvValue);
        tvValue.setTextSize(2, 27.0F);
        // The value is the play-currency balance's displayText inserted into a second template,
        // then handed to AppUiUtils.setHtmlText instead of setText.
        formatted = MoneyFormatter.getFormattedString(
                2131102674, new String[]{pi.getBalance(CurrencyType.kCurrencyType_Play).displayText});
        AppUiUtils.setHtmlText(tvValue, formatted);
        Button btn = (Button) v
                .findViewById(R.id.close);
        formatted = MoneyFormatter.getLocalizedString(2131102574);
        btn.setText(formatted);
        View.OnClickListener dismisser;
        dismisser = new DismissClickListener2(this);
        btn.setOnClickListener(dismisser);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(v);
        AlertDialog dialog = builder.create();
        return dialog;
    }


    @Override
    public final void onResume() {
        super.onResume();
        Dialog d = getDialog();
        // Sizing is skipped while no dialog exists yet.
        if (d != null) {
            AppUiUtils.sizeDialog(getActivity(), d);
        }
    }
}
