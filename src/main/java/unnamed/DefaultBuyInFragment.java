/*
 * Edits the default buy-in settings. Flag value 4 backs the enable box, and two number fields show
 * the account's default pair. resetState saves them together with the account's unchanged rebuy
 * pair through PlayerModel.saveBuyInPrefs. The enable box switches the fields, labels and rows on
 * and off together.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import ie.beldalix.Models.PlayerModel;

public class DefaultBuyInFragment
  extends AbstractSettingsFragment
{
  EditText maxEdit;
  
  View maxLabel;
  
  View maxRow;
  
  EditText minEdit;
  
  View minLabel;
  
  View minRow;
  
  private CompoundButton enableCheck;
  
  @Override
  public final String getPrefKey()
  {
    return "default";
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(AppUiUtils.isTablet(getResources()) ? 2130903099 : 2130903098, paramViewGroup, false);
    this.enableCheck = ((CompoundButton)localView.findViewById(2131558599));
    this.enableCheck.setText(MoneyFormatter.getLocalizedString(2131102623));
    boolean bool = hasFlag(4);
    this.enableCheck.setChecked(bool);
    this.enableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        // Toggles the same six views as the initial setEnabledAll call, so the checked state and
        // editability stay matched.
        AppUiUtils.setEnabledAll(paramAnonymousBoolean, new View[] { minEdit, maxEdit, minLabel, minRow, maxLabel, maxRow });
      }
    });
    // When isNjBrand is true, the min section is hidden (8 is View.GONE). minEdit, minLabel and
    // minRow are then never assigned and stay null for the fragment's lifetime.
    if (AppConfig.isNjBrand)
    {
      localView.findViewById(2131558600).setVisibility(8);
    }
    else
    {
      this.minEdit = ((EditText)localView.findViewById(2131558602));
      this.minLabel = localView.findViewById(2131558601);
      this.minRow = localView.findViewById(2131558603);
      this.minEdit.setOnFocusChangeListener(AbstractSettingsFragment.FocusFilter.twentyCharFilter);
      this.minEdit.setText(String.valueOf(Integer.valueOf(this.accountModel.defaultBlinds)));
    }
    this.maxEdit = ((EditText)localView.findViewById(2131558605));
    this.maxLabel = localView.findViewById(2131558604);
    this.maxRow = localView.findViewById(2131558606);
    this.maxEdit.setOnFocusChangeListener(AbstractSettingsFragment.FocusFilter.fiveCharFilter);
    this.maxEdit.setText(String.valueOf(Integer.valueOf(this.accountModel.defaultBlindsFixedLimit)));
    // The initial enabled state comes from flag 4, the same value that set the box's checked
    // state.
    AppUiUtils.setEnabledAll(bool, new View[] { this.minEdit, this.maxEdit, this.minLabel, this.minRow, this.maxLabel, this.maxRow });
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
    // withFlag builds the flag word from flag 4 and the box's state. Both numbers then come from
    // the fields through parseValue.
    int i = withFlag(4, this.enableCheck.isChecked());
    int j = parseValue(this.minEdit);
    int k = parseValue(this.maxEdit);
    PlayerModel.getInstance();
    // The rebuy pair is read back from the account, so saving this screen leaves it as it was.
    int m = Integer.valueOf(this.accountModel.rebuyBlinds).intValue();
    int n = Integer.valueOf(this.accountModel.rebuyBlindsFixedLimit).intValue();
    PlayerModel.saveBuyInPrefs(i, j, k, m, n);
  }
  
  @Override
  protected final int getTitleResId()
  {
    return 2131099731;
  }
  
  @Override
  protected final int getInfoMessageId()
  {
    return 2131102622;
  }
}
