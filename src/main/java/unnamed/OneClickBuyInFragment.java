/*
 * Edits the one-click buy-in setting with a single box backed by flag value 16. It saves through
 * PlayerModel.saveBuyInPrefs, passing all four default and rebuy values back from the account
 * unchanged. applyChanges does nothing because this screen has no number field.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ie.beldalix.Models.PlayerModel;

public class OneClickBuyInFragment
  extends AbstractSettingsFragment
{
  private CompoundButton enableCheck;
  
  @Override
  public final String getPrefKey()
  {
    return "one_click";
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    int i = 2130903101;
    if (AppUiUtils.isTablet(getResources())) {
      i = 2130903102;
    }
    View localView = paramLayoutInflater.inflate(i, paramViewGroup, false);
    this.enableCheck = ((CompoundButton)localView.findViewById(2131558607));
    // The layout may lack this box. In that case no text or check state is set, and resetState
    // guards the box with ActivityHelper.isSet before reading it.
    if (this.enableCheck != null)
    {
      this.enableCheck.setText(2131102625);
      boolean bool = hasFlag(16);
      this.enableCheck.setChecked(bool);
    }
    return localView;
  }
  
  @Override
  protected final void applyChanges() {}
  
  @Override
  protected final void resetState()
  {
    // Flag 16 is set only when the box exists and is checked; in every other case withFlag
    // receives false.
    int i = withFlag(16, ActivityHelper.isSet(this.enableCheck) && this.enableCheck.isChecked());
    PlayerModel.getInstance();
    int j = Integer.valueOf(this.accountModel.defaultBlinds).intValue();
    int k = Integer.valueOf(this.accountModel.defaultBlindsFixedLimit).intValue();
    int m = Integer.valueOf(this.accountModel.rebuyBlinds).intValue();
    int n = Integer.valueOf(this.accountModel.rebuyBlindsFixedLimit).intValue();
    PlayerModel.saveBuyInPrefs(i, j, k, m, n);
  }
  
  @Override
  protected final int getTitleResId()
  {
    return 2131102050;
  }
}
