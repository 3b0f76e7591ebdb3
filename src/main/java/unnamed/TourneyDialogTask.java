/*
 * Opens the buy-in dialog for a sit & go. It packs the buy-in and the player's balance into a
 * Bundle, stores the resulting BuyChipsDialog in App.activeRequest, forces landscape, requests the
 * player's tickets for this tournament, then shows the stored dialog under a fixed tag.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

final class TourneyDialogTask implements Runnable
{
	private NetEventSngInfo info;
	private Confirmable callback;
	private SngTournamentModel tournament;
	private Activity activity;
	private FragmentManagerBase fragmentHost;

	TourneyDialogTask(NetEventSngInfo info, Confirmable callback, SngTournamentModel tournament, Activity activity, FragmentManagerBase fragmentHost)
	{
		this.info = info;
		this.callback = callback;
		this.tournament = tournament;
		this.activity = activity;
		this.fragmentHost = fragmentHost;
	}

	@Override
	public final void run()
	{
		String tag = "j5GetChipsDialog";
		Bundle bundle;

		boolean tourn = true;
		int jackpotSng = 0;

		{
			bundle = new Bundle();

			{
				bundle.putBoolean("tourn", tourn);
			}

			{
				long sngInfoFlags = this.info.getOptions();
				{
					// option bit marking a jackpot sit & go
					long sngJackpotFlag = 1099511627776L;

					if(0L != (sngJackpotFlag & sngInfoFlags))
					{
						jackpotSng = 1;
					}
				}
			}

			{
				// tournType is 1 for a jackpot sit & go and 0 otherwise; the same flag picks
				// JACKPOTSNG or SNG as the ticket type below.
				int tournType = jackpotSng != 0 ? 1 : 0;
				bundle.putInt("tournType", tournType);
			}

			{
				long objectIx = this.info.getIndex();
				bundle.putLong("objectIx", objectIx);
			}

			{
				long defaultSample = 1L;
				bundle.putLong("moInc", defaultSample);
			}

			long infoBuyInAmount = this.info.buyIn.getAmount();

			{
				bundle.putLong("defaultBuyIn", infoBuyInAmount);
			}

			{
				// Min and max both equal the buy-in, so the dialog offers one fixed amount: a
				// buy-in of 500 gives moMin 500 and moMax 500.
				long moAmount = infoBuyInAmount;
				bundle.putLong("moMax", moAmount);
			}

			{
				long moAmountAlt = infoBuyInAmount;
				bundle.putLong("moMin", moAmountAlt);
			}

			j5CurrencyInfo currency = this.info.buyIn.currency;

			{
				bundle.putLong("balanceAmount", PlayerModel.getInstance().getBalance(currency.type).amount);
			}

			{
				String handType = ActivityHelper.formatTitle(this.info.getLimit(), this.info.getGame(), null);
				{
					bundle.putString("game", handType);
				}
			}

			long confirmingId = this.info.getIndex();

			{
				// Kept in App.activeRequest, which openTournament checks so a later call updates
				// this dialog instead of opening another.
				App.getInstance().activeRequest = BuyChipsDialog.newInstance(bundle, confirmingId, null, this.info.buyIn.currency, jackpotSng != 0 ? TicketList.TicketType.JACKPOTSNG : TicketList.TicketType.SNG, this.tournament);
			}
		}

		{
			int landscape = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			if(this.activity.getRequestedOrientation() != landscape)
			{
				this.activity.setRequestedOrientation(landscape);
			}
		}

		{
			PlayerModel.getInstance();

			long sngId = this.info.getIndex();
			TicketList.TicketType ticketReq = jackpotSng != 0 ? TicketList.TicketType.JACKPOTSNG : TicketList.TicketType.SNG;
			long tableId = 0L;

			{
				PlayerModel.requestTickets(sngId, ticketReq, tableId);
			}
		}

		{
			// Shows the instance stored above by reading activeRequest again, so nothing may clear
			// it between the assignment and here.
			App.getInstance().activeRequest.show(this.fragmentHost, tag);
		}
	}
}
