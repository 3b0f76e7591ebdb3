/*
 * Builds the pane with the period filled into a formatted string, using "---" when the argument is
 * missing, and hides two option views. It pre-ticks and hides the play-money box when the brand
 * flag is set or the exclusion type is 32. The confirm button packs the password and the
 * play-money flag into an Intent and pops this pane off the back stack. It then hands the Intent
 * to the fragment tagged SelfExclusionFragment.TAG through onActivityResult with request code
 * 1029.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import ie.beldalix.Models.PlayerModel;

/**
 * The self-exclusion confirmation as a pane (tablets): the chosen period, the password and the
 * play-money option; confirming hands the answer to the self-exclusion screen, as
 * ConfirmExclusionActivity does through its result, and goes back to it.
 */
public final class ConfirmExclusionFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903125, container, false);
        Bundle args = getArguments();
        TextFormatter.setFormattedText(view, 2131558657, MoneyFormatter.getFormattedString(2131102060,
                new String[]{AppUiUtils.getStringArgOr(args, "_param_input_exclusion_period", "---")}));
        View optionText = view.findViewById(2131558659);
        if (optionText != null) {
            optionText.setVisibility(View.GONE);
        }
        View option = view.findViewById(2131558660);
        if (option != null) {
            option.setVisibility(View.GONE);
        }
        CheckBox playMoney = (CheckBox) view.findViewById(2131558661);
        // The box is ticked before it is hidden, so onClick still reads it as checked for these
        // players.
        if (playMoney != null && (AppConfig.isNetBrand || 32 == PlayerModel.getInstance().playerInfo.exclusionType)) {
            playMoney.setChecked(true);
            playMoney.setVisibility(View.GONE);
        }
        view.findViewById(2131558662).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        View view = getView();
        EditText password = (EditText) view.findViewById(2131558658);
        AppUiUtils.hideKeyboard(password);
        CheckBox playMoney = (CheckBox) view.findViewById(2131558661);
        Intent data = new Intent();
        data.putExtra("_param_password", password.getText().toString());
        // This pane always sends false for this extra.
        data.putExtra("_param_pokerstars", false);
        data.putExtra("_param_playmoney", playMoney != null && playMoney.isChecked());
        // The target is looked up before the pop. If no fragment holds that tag, the answer goes
        // nowhere.
        SelfExclusionFragment exclusion = (SelfExclusionFragment) getFragmentManager().findFragmentByTag("SelfExclusionFragment.TAG");
        getFragmentManager().popBackStack();
        if (exclusion != null) {
            exclusion.onActivityResult(1029, Activity.RESULT_OK, data);
        }
    }
}
