/*
 * Final confirmation step for a self-exclusion. It shows the chosen period from the launch extras
 * and shows or hides two checkboxes according to the player's exclusion type, limits, brand and
 * country. On confirm it returns the entered password and both checkbox states to the caller with
 * RESULT_OK.
 */
package ie.beldalix.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import ie.beldalix.Models.PlayerModel;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.CasinoModel;
import unnamed.MoneyFormatter;
import unnamed.TextFormatter;

public class ConfirmExclusionActivity extends FragmentActivityBase implements View.OnClickListener {
	private int      exclusionType;
	private CheckBox playMoneyCheck;

	@Override // ie.beldalix.Activities.FragmentActivityBase
	public void onCreate(Bundle bundle) {
		boolean z;
		super.onCreate(bundle);
		setContentView(2130903125);
		super.d().b().b(true);
		PlayerModel instance = PlayerModel.getInstance();
		PlayerModel.PlayerInfo playerInfo = instance.playerInfo;
		if (!AppUiUtils.isLargeScreen(getResources())) {
			super.d().b().a(getResources().getDrawable(2130837923));
		}
		Bundle extras = getIntent().getExtras();
		// Without launch extras or player info, no text or checkbox is set up and playMoneyCheck
		// stays null.
		if (extras != null && playerInfo != null) {
			this.exclusionType = playerInfo.exclusionType;
			if (32 == this.exclusionType) {
				TextFormatter.setFormattedText(this, 2131558659, MoneyFormatter.fillPlaceholders(MoneyFormatter.getStringResource(this, "MOBILE_SELFEXCLUSION_POKERSTARS_OPTION"), new String[0]), TextFormatter.FLAG_NONE);
			}
			// The period comes from "_param_input_exclusion_period", or "---" when that extra is
			// absent.
			TextFormatter.setFormattedText(this, 2131558657, MoneyFormatter.getFormattedString(2131102060, new String[]{AppUiUtils.getStringArgOr(extras, "_param_input_exclusion_period", "---")}));
			CheckBox checkBox2 = (CheckBox) findViewById(2131558660);
			// The type-32 checkbox and its text are shown only for type 32.
			if (32 != this.exclusionType) {
				findViewById(2131558659).setVisibility(8);
				checkBox2.setVisibility(8);
			} else {
				boolean z2 = extras.getBoolean("_param_input_is_last");
				// z is false only when limits are enabled and the player has no casino flag. A
				// last period with limits on and no flag shows the box pre-checked; any other case
				// hides it and shows the text from the last newline (char 10) onward.
				if (playerInfo.limits.enabled && !instance.hasCasinoFlag()) {
					z = false;
				} else {
					z = true;
				}
				if (z2 && !z) {
					checkBox2.setChecked(true);
				} else {
					checkBox2.setVisibility(8);
					String formattedString = MoneyFormatter.getFormattedString(2131102031, new String[0]);
					TextFormatter.setFormattedText(this, 2131558659, formattedString.substring(formattedString.lastIndexOf(10)), TextFormatter.DEFAULT_FLAGS);
				}
			}
			CheckBox checkBox3 = (CheckBox) findViewById(2131558661);
			if (checkBox3 != null) {
				// Pre-checked and hidden for the net brand, types 32 and 512, or type 1 with
				// country "gbr" in any letter case; type 1 in country "fra" leaves it visible and
				// unchecked.
				if (AppConfig.isNetBrand || 32 == this.exclusionType || 512 == this.exclusionType || (1 == this.exclusionType && "gbr".equalsIgnoreCase(CasinoModel.getInstance().country))) {
					z = true;
				} else {
					z = false;
				}
				checkBox3.setChecked(z);
				if (z) {
					checkBox3.setVisibility(8);
				}
			}
			this.playMoneyCheck = checkBox3;
		}
		if (this != null) {
			View view = findViewById(2131558662);
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override // ie.beldalix.Activities.FragmentActivityBase
	public void onStart() {
		super.onStart();
		setTitle(MoneyFormatter.getLocalizedString(2131101874));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == 2131558662) {
			AppUiUtils.hideKeyboard((EditText) findViewById(2131558658));
			Intent intent = new Intent();
			intent.putExtra("_param_password", ActivityHelper.getText(this, 2131558658));
			// The type-32 box is read only for that type; other types always send false.
			intent.putExtra("_param_pokerstars", 32 == this.exclusionType ? ((CheckBox) findViewById(2131558660)).isChecked() : false);
			intent.putExtra("_param_playmoney", this.playMoneyCheck.isChecked());
			setResult(-1, intent);
			finish();
		}
	}
}
