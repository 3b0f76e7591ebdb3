/*
 * Handles a tap on a ticket row in one of two ways. For a ticket action, it passes AppUiUtils
 * whether the ticket is both settled and cancelled, then selects the ticket in the player model.
 * Otherwise it maps the ticket's game flags to a lobby tab id and unwinds the back stack, first
 * closing the tickets dialog on tablets. It then posts a LobbyTabSelectRunnable2 to the main
 * handler so the lobby activity switches to that tab afterwards.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

final class LobbyTicketClickListener implements View.OnClickListener
{
    private TicketsFragment.TicketHolder parentHolder;
    private boolean isTicketAction;
    private NetEventPlayerTicketOpen ticketEvent;
    private boolean isCasino;
    private int gameFlags;
    private boolean isSitAndGo;

    LobbyTicketClickListener(TicketsFragment.TicketHolder holder, boolean isTicketAction, NetEventPlayerTicketOpen ticketEvent, boolean isCasino, int gameFlags, boolean isSitAndGo)
    {
        this.parentHolder = holder;
        this.isTicketAction = isTicketAction;
        this.ticketEvent = ticketEvent;
        this.isCasino = isCasino;
        this.gameFlags = gameFlags;
        this.isSitAndGo = isSitAndGo;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.isTicketAction)
        {
            AppUiUtils.setTicketClosed(this.ticketEvent.isSettled() && this.ticketEvent.isCancelled());
            PlayerModel.getInstance().selectTicket(this.ticketEvent.getObjectIx(), true);
        }
        else
        {
            FragmentActivity fragmentActivity = this.parentHolder.fragment.getActivity();
            // Navigation happens only inside LobbyActivity2; in any other activity the tap does
            // nothing.
            if (fragmentActivity instanceof LobbyActivity2)
            {
                LobbyActivity2 lobbyActivity2 = (LobbyActivity2) fragmentActivity;
                // Map the ticket's game flags to the id of the lobby tab to open
                String string;
                if (this.isCasino)
                {
                    // Flags are tested in order: bit 64 gives blackjack, else bit 128 gives
                    // roulette, else bit 512 gives slots and its absence gives live. For example,
                    // flags 192 yield blackjack because 64 is tested first.
                    string = (this.gameFlags & 64) != 0 ? "blackjack" : ((this.gameFlags & 128) != 0 ? "roulette" : ((((this.gameFlags & 512) == 0)) ? (("live")) : "slots"));
                }
                else
                {
                    // For sit-and-go, bit 4 picks sng over jsng; otherwise bit 2 picks rush over
                    // ring. For example, flags 6 with isSitAndGo false give rush.
                    string = this.isSitAndGo ? (((this.gameFlags & 4) == 0) ? "jsng" : "sng") : (((this.gameFlags & 2) == 0) ? "ring" : "rush");
                }
                // Both branches unwind the back stack with the same arguments; the tablet path
                // also closes the tickets dialog, and the phone path also shows progress.
                if (AppUiUtils.isTablet(this.parentHolder.fragment.getResources()))
                {
                    FragmentManagerCompat fragmentManagerCompat = lobbyActivity2.b_3;
                    Fragment fragment = fragmentManagerCompat.findFragmentByTag("TicketsDialogHD.TAG");
                    if (fragment != null)
                    {
                        ((CashierDialogFragment) fragment).dismissIfResumed();
                    }
                    fragmentManagerCompat.popBackStackImmediateToName(null, 1);
                }
                else
                {
                    this.parentHolder.fragment.getFragmentManager().popBackStackImmediateToName(null, 1);
                    lobbyActivity2.setProgressVisible(true);
                }
                // Posting runs the tab switch after the current main-thread work, following the
                // back-stack changes above.
                App.mainHandler.post(new LobbyTabSelectRunnable2(this,lobbyActivity2,string));
            }
        }
    }
}
