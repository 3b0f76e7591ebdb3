/*
 * Menu screen for buy-in settings with four clickable entries. Three of them replace the current
 * container content with DefaultBuyInFragment, OneClickBuyInFragment or AutoRebuyFragment. The
 * fourth asks for confirmation before resetting the stored preferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ie.beldalix.Models.PlayerModel;

public final class BuyInPrefsFragment
  extends TrackedFragment
  implements View.OnClickListener, HeaderContent
{
  @Override
  public final String getPrefKey()
  {
    return "buyin_prefs";
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    View localView = paramLayoutInflater.inflate(AppUiUtils.isTablet(getResources()) ? 2130903100 : 2130903095, paramViewGroup, false);
    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the auto-rebuy entry is shown only when
    // the player is logged in.
    localView.findViewById(2131558589).setVisibility(PlayerModel.getInstance().isNotLoggedIn() ? 8 : 0);
    localView.findViewById(2131558587).setOnClickListener(this);
    localView.findViewById(2131558588).setOnClickListener(this);
    localView.findViewById(2131558589).setOnClickListener(this);
    localView.findViewById(2131558590).setOnClickListener(this);
    return localView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i;
    // isAttached() chooses the target container id. Each entry below swaps its screen into that
    // container with an animation and a tag.
    if (isAttached()) {
      i = 2131558422;
    } else {
      i = 2131558793;
    }
    switch (paramView.getId())
    {
    case 2131558587: 
      AppUiUtils.replaceFragmentWithAnimation(getFragmentManager(), i, new DefaultBuyInFragment(), null, "BuyInDefaultFragment");
      break;
    case 2131558588: 
      AppUiUtils.replaceFragmentWithAnimation(getFragmentManager(), i, new OneClickBuyInFragment(), null, "BuyInOneClickFragment");
      break;
    case 2131558589: 
      AppUiUtils.replaceFragmentWithAnimation(getFragmentManager(), i, new AutoRebuyFragment(), null, "BuyInAutoFragment");
      break;
    case 2131558590: 
      // No dialog is built once the activity is finishing.
      if (!getActivity().isFinishing())
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
        String str1 = MoneyFormatter.getLocalizedString(2131102579);
        localBuilder.setTitle(MoneyFormatter.getLocalizedString(2131102578));
        localBuilder.setMessage(str1);
        localBuilder.setPositiveButton(MoneyFormatter.getLocalizedString(2131102286), new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            PlayerModel.getInstance();
            // Confirming writes flags 2 with 70 and 10 as both the default pair and the rebuy
            // pair. This follows the argument order the settings screens use: flags, default pair,
            // rebuy pair. The negative button only closes the dialog.
            PlayerModel.saveBuyInPrefs(2, 70, 10, 70, 10);
            ActivityHelper.dismissDialog(paramAnonymousDialogInterface);
          }
        });
        localBuilder.setNegativeButton(MoneyFormatter.getLocalizedString(2131102283), null);
        AlertDialog localAlertDialog = localBuilder.create();
        // DialogUtils.showTracked receives the dialog before show() is called on it.
        DialogUtils.showTracked(localAlertDialog);
        localAlertDialog.show();
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final String getTitle()
  {
    return MoneyFormatter.getLocalizedString(2131102416);
  }
  
  @Override
  public final HeaderButton[] getButtons()
  {
    return null;
  }
}
