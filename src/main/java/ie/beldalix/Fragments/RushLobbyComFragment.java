/*
 * Rush lobby variant with its own title key and priority 32768. It stores its selection on every
 * pause and disables the lobby controls while a subscribe request is in flight. When the currency
 * changes, it resubscribes for the new currency.
 */
package ie.beldalix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.GameType;

//------------------------------------------------------------------------------
public class RushLobbyComFragment extends AbstractRushLobbyFragment
{
  //============================================================================
  // Fragment overrides...
  //----------------------------------------------------------------------------
  @Override
  public View onCreateView(LayoutInflater         inFlater,
                           ViewGroup      inContainer,
                           Bundle inSavedInstState)
  {
    View vRet = super.onCreateView(inFlater, inContainer, inSavedInstState);

    return vRet;
  }


  //----------------------------------------------------------------------------
  @Override
  public void onPause()
  {
    super.onPause();
    // storeSelection runs after the base pause handling each time the fragment pauses.
    storeSelection();
  }


  //============================================================================
  // Lobby overrides...
  //----------------------------------------------------------------------------
  @Override
  protected int getLayoutId()           { return 2130903226; }
  @Override
  public String getTitle()                 { return "lobby_rush_com"; }
  /**
   * The base class passes this to its LobbyEventDispatcher and to the lobby subscribe request; the
   * net variant uses 32769.
   */
  @Override
  public int getPriority()          { return 32768; }
  @Override
  protected final void onSubscriptionChanged(boolean isActive)
  {
    super.onSubscriptionChanged(isActive);
    // isActive is true just after a subscribe request is sent and false when an action completes,
    // so controls are enabled except while a request waits.
    onEnabledChanged(!isActive);
  }


  //----------------------------------------------------------------------------
  // Currency change...
  //----------------------------------------------------------------------------
  @Override
  public final void onCurrencyChanged(GameType.Currency2 newCurrency)
  {
    // Nothing happens until both galleries are ready. From [SUBSCRIBE done], isReady starts the
    // unsubscribe at once, giving [UNSUBSCRIBE in flight]. isVisible2 then appends SUBSCRIBE,
    // which is sent for the new currency after onLobbyUnsubscribe.
    if(areGalleriesReady())
    {
      super.isReady();
      getGameType().setCurrency(newCurrency);
      super.isVisible2();
    }
  }
} // RushLobbyComFragment
