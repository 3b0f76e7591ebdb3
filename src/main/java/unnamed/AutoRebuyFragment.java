/*
 * Edits the auto-rebuy settings. It reads flag values 1, 2 and 8 and the account's rebuy pair into
 * three check boxes and two number fields, then writes them back through
 * PlayerModel.saveBuyInPrefs. onCreateView must run first, because it binds every view field that
 * the listeners, applyChanges and resetState use. The enable box gates the other two boxes, and
 * the custom box gates the number fields. applyState keeps the custom box checked as the inverse
 * of the "use default" choice.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import ie.beldalix.Models.PlayerModel;

public class AutoRebuyFragment
  extends AbstractSettingsFragment
{
  CompoundButton customCheck;
  
  EditText maxEdit;
  
  View maxLabel;
  
  View maxRow;
  
  EditText minEdit;
  
  View minLabel;
  
  View minRow;
  
  CompoundButton optionCheck;
  
  private CompoundButton enableCheck;
  
  @Override
  public final String getPrefKey()
  {
    return "auto_rebuy";
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(AppUiUtils.isTablet(getResources()) ? 2130903097 : 2130903096, paramViewGroup, false);
    // Flag 1 drives the enable box and decides whether every other control starts enabled.
    boolean enabled = hasFlag(1);
    boolean optionOn = hasFlag(8);
    // flag 2: use the account's default rebuy values instead of custom ones
    final boolean useDefault = hasFlag(2);
    this.enableCheck = ((CompoundButton)localView.findViewById(2131558591));
    this.enableCheck.setChecked(enabled);
    this.enableCheck.setText(MoneyFormatter.getLocalizedString(2131102621));
    // Toggling the enable box re-enables the two sub-boxes and re-runs applyState with the current
    // custom choice. As a result, the fields become editable only when both boxes are checked.
    this.enableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        AppUiUtils.setEnabledAll(paramAnonymousBoolean, new View[] { AutoRebuyFragment.this.customCheck, AutoRebuyFragment.this.optionCheck });
        AutoRebuyFragment.this.applyState(paramAnonymousBoolean, !AutoRebuyFragment.this.customCheck.isChecked());
      }
    });
    this.customCheck = ((CompoundButton)localView.findViewById(2131558592));
    this.customCheck.setText(MoneyFormatter.getLocalizedString(2131101745));
    // The caption swaps with the checked state. This listener enables the fields from the custom
    // box alone, without consulting the enable box.
    this.customCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        int textId = paramAnonymousBoolean ? 2131101742 : 2131101745;
        AutoRebuyFragment.this.customCheck.setText(MoneyFormatter.getLocalizedString(textId));
        AppUiUtils.setEnabledAll(paramAnonymousBoolean, new View[] { AutoRebuyFragment.this.minEdit, AutoRebuyFragment.this.maxEdit, AutoRebuyFragment.this.minLabel, AutoRebuyFragment.this.minRow, AutoRebuyFragment.this.maxLabel, AutoRebuyFragment.this.maxRow });
      }
    });
    this.minEdit = ((EditText)localView.findViewById(2131558594));
    this.minLabel = localView.findViewById(2131558593);
    this.minRow = localView.findViewById(2131558595);
    this.minEdit.setOnFocusChangeListener(AbstractSettingsFragment.FocusFilter.twentyCharFilter);
    this.minEdit.setText(String.valueOf(Integer.valueOf(this.accountModel.rebuyBlinds)));
    // At start the fields are editable only when flag 1 is set and flag 2 is clear. applyState
    // applies the same rule again at the end.
    this.minEdit.setEnabled((enabled) && (!useDefault));
    this.maxEdit = ((EditText)localView.findViewById(2131558597));
    this.maxLabel = localView.findViewById(2131558596);
    this.maxRow = localView.findViewById(2131558598);
    this.maxEdit.setOnFocusChangeListener(AbstractSettingsFragment.FocusFilter.fiveCharFilter);
    this.maxEdit.setText(String.valueOf(Integer.valueOf(this.accountModel.rebuyBlindsFixedLimit)));
    this.maxEdit.setEnabled((enabled) && (!useDefault));
    this.optionCheck = ((CompoundButton)localView.findViewById(2131558599));
    this.optionCheck.setEnabled(enabled);
    this.optionCheck.setChecked(optionOn);
    this.optionCheck.setText(MoneyFormatter.getLocalizedString(2131099728));
    // The boxes, labels and rows are enabled together from flag 1. The two EditTexts are left out
    // here because the lines above already set them.
    AppUiUtils.setEnabledAll(enabled, new View[] { this.customCheck, this.optionCheck, this.minLabel, this.minRow, this.maxLabel, this.maxRow });
    // applyState runs last so that its combined enable rule overrides whatever the custom box's
    // listener did.
    applyState(enabled, useDefault);
    return localView;
  }
  
  @Override
  protected final void applyChanges()
  {
    clampText(this.minEdit, 20, 255);
    clampText(this.maxEdit, 5, 255);
  }
  
  @Override
  protected final void resetState()
  {
    boolean useDefault = true;
    // Builds the flag word from flag 1 (enable box), then sets or clears flag 8 from the option
    // box.
    int flags = applyFlag(withFlag(1, this.enableCheck.isChecked()), 8, this.optionCheck.isChecked());
    // Flag 2 is the inverse of the custom box, so an unchecked box keeps useDefault true.
    if (this.customCheck.isChecked()) {
      useDefault = false;
    }
    int newFlags = applyFlag(flags, 2, useDefault);
    int j;
    int k;
    // When defaults are chosen, the typed values are ignored and the account's current rebuy pair
    // is saved unchanged. Otherwise parseValue reads both fields.
    if (useDefault)
    {
      j = Integer.valueOf(this.accountModel.rebuyBlinds);
      k = Integer.valueOf(this.accountModel.rebuyBlindsFixedLimit);
    }
    else
    {
      j = parseValue(this.minEdit);
      k = parseValue(this.maxEdit);
    }
    PlayerModel.getInstance();
    // The default buy-in pair is passed through from the account, so this screen changes only the
    // flags and the rebuy pair.
    PlayerModel.saveBuyInPrefs(newFlags, Integer.valueOf(this.accountModel.defaultBlinds).intValue(), Integer.valueOf(this.accountModel.defaultBlindsFixedLimit).intValue(), j, k);
  }
  
  @Override
  protected final int getTitleResId()
  {
    return 2131102854;
  }
  
  private void applyState(boolean paramBoolean1, boolean paramBoolean2)
  {
    // setChecked fires the custom box's listener, which enables the fields by that box alone. The
    // next line runs afterwards, so the combined rule (enabled and not default) wins.
    this.customCheck.setChecked(!paramBoolean2);
    AppUiUtils.setEnabledAll((paramBoolean1) && (!paramBoolean2), new View[] { this.minEdit, this.maxEdit, this.minLabel, this.minRow, this.maxLabel, this.maxRow });
  }
  
  @Override
  protected final int getInfoMessageId()
  {
    return 2131102624;
  }
}
