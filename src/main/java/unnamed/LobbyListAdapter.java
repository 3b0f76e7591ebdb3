/*
 * Concrete lobby adapter that routes the two row actions back into TourneyLobbyFragment: the
 * primary action loads a tournament model whose info event the fragment then handles, and the
 * secondary one opens the info dialog behind an access check.
 */
package unnamed;

import android.content.Context;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Network.Event.NetEventTournLobbyOpen;

final class LobbyListAdapter extends TourneyLobbyFragment.TourneyListAdapter
{
	final TourneyLobbyFragment owner2;

	LobbyListAdapter(TourneyLobbyFragment owner2, Context context)
	{
		// The qualified super call binds the inherited inner adapter to this fragment instance.
		owner2.super(context, (byte)0);
		this.owner2 = owner2;
	}

	@Override
	final void onPrimaryAction(NetEventTournLobbyOpen item)
	{
		{
			// Set before requestData, so the fragment's info-event handler treats the answer as a
			// pending tap.
			this.owner2.awaitingJoin = true;
			this.owner2.tournament = SngTournamentModel.obtain(item.getIndex(), this.owner2);
			this.owner2.tournament.requestData();
		}
	}

	@Override
	final void onSecondaryAction(NetEventTournLobbyOpen item)
	{
		if(this.owner2.getActivity().b_3.a("ScheduledTournamentInfoContainer.TAG") != null)
		{
			return;
		}

		{
			boolean realMoney = false;
			{
				CurrencyType currencyType = item.getBuyinCurrency();

				// Real, Ftps, TDollars and FTCoins buy-ins pass the access check as real money;
				// any other currency counts as play.
				realMoney = currencyType == CurrencyType.kCurrencyType_Real
						|| currencyType == CurrencyType.kCurrencyType_Ftps
						|| currencyType == CurrencyType.kCurrencyType_TDollars
						|| currencyType == CurrencyType.kCurrencyType_FTCoins;
			}

			GameType.Currency2 currency = realMoney ? GameType.Currency2.kCurrency_Real : GameType.Currency2.kCurrency_Play;
			{
				Runnable task = new ShowTournamentInfoTask(this, item);
				{
					App.getInstance().runWithAccessCheck(task, this.owner2.getActivity(), currency, AppBase.UserActionRequirement.kUAR_GamePlay_Tournament);
				}
			}
		}
	}
}
