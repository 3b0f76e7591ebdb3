/*
 * Deferred login step for BuyChipsFragment: when requireLogin(activity, true, null) returns true,
 * it shows the fragment's progress and asks PlayerModel to refresh.
 */
package unnamed;

import android.app.Activity;

import ie.beldalix.Models.PlayerModel;

final class LoginRunnable
  implements Runnable
{
  private BuyChipsFragment fragment;
  
  private Activity activity;
  
  LoginRunnable(BuyChipsFragment paramBuyChipsFragment, Activity paramActivity)
  {
    this.fragment = paramBuyChipsFragment;
    this.activity = paramActivity;
  }
  
  @Override
  public final void run()
  {
    if (ActivityHelper.requireLogin(this.activity, true, null))
    {
      BuyChipsFragment.showProgress(this.fragment, true);
      PlayerModel.getInstance();
      PlayerModel.requestRefresh();
    }
  }
}
