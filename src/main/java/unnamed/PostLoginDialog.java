/*
 * Post-login popup base that caches the player's ticket and balance texts as strings, starting at
 * "---", and copies them into views when a subclass calls bindViews. onCreate loads the texts from
 * the PlayerModel singleton and registers this dialog as its listener; dismiss unregisters it, and
 * the registered flag prevents a double add or remove. Login and relogin events reload the texts
 * and rebind; ticket updates either request a fresh list or recount the filtered tickets into the
 * ticket-count label. Subclasses supply the primary button label and action.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

import java.util.Iterator;
import java.util.List;

/**
 * Base popup shown after login, displaying the player's balances and ticket count.
 */
public abstract class PostLoginDialog extends BaseDialogFragment implements Notifier.Listener {

    /**
     * True between addListener in loadPlayerState and removeListener in dismiss.
     */
    private boolean registered;
    private String ticketsText = "---", playBalanceText = "---";
    protected String realBalanceText = "---", ftpsBalanceText = "---";
    private String ticketCount = "---";

    protected abstract void onPrimaryAction();

    protected abstract int getPrimaryButtonTextId();

    @Override
    public final String getPopupName() {
        return "post_login_popup";
    }

    /**
     * Loads status from the player model and registers as its listener.
     */
    private void loadPlayerState() {
        final PlayerModel playerModel = PlayerModel.getInstance();
        // When no one is logged in or player info is null, all texts keep their previous values
        // (initially "---") and the listener is not registered.
        if (!playerModel.isLoggedIn())
            return;
        PlayerModel.PlayerInfo player = playerModel.playerInfo;
        if (!AppUiUtils.identityBoolean(null != player))
            return;

        final String localTpl = MoneyFormatter.getLocalizedString(R.string.FTT_TXT_DIALOG_POSTLOGIN_TRIAL_OFFER);
        final String username = player.name;
        MoneyFormatter.fillPlaceholders(localTpl, new String[] { username });

        final String popupTplTickets = MoneyFormatter.getLocalizedString(R.string.FTT_TXT_DIALOG_POSTLOGIN_TICKETS);
        // A negative count, including the -1 used when player info is missing, leaves ticketsText
        // null, so bindViews skips its toast; a count of 3 is formatted and substituted into the
        // tickets template.
        final long numTickets = (null != playerModel.playerInfo) ? playerModel.playerInfo.numTickets : -1L;
        final String ticketsBalance = 0L <= numTickets ? ValueFormatter.getInstance().format(numTickets) : null;
        ticketsText = (null != ticketsBalance) ? MoneyFormatter.fillPlaceholders(popupTplTickets, new String[] { ticketsBalance }) : null;
        playBalanceText = player.getBalance(CurrencyType.kCurrencyType_Play).formattedValue;
        // Real and FTPS balances load only for non-NET brands; NET builds keep "---" for both.
        if (AppConfig.isNotNetFlag) {
            realBalanceText = player.getBalance(CurrencyType.kCurrencyType_Real).formattedValue;
            ftpsBalanceText = player.getBalance(CurrencyType.kCurrencyType_Ftps).formattedValue;
        }

        if (false == registered) {
            registered = true;
            PlayerModel.getInstance().addListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPlayerState();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (registered) {
            registered = false;
            PlayerModel.getInstance().removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTickets();
    }

    @Override
    public void onStart() {
        super.onStart();

        final Resources resources = getResources();
        // Only large screens get a fixed width from a dimension resource with wrap-content height;
        // an exception while resizing is swallowed so the dialog still shows.
        if (!AppUiUtils.isLargeScreen(resources))
            return;

        final Dialog dialog = getDialog();
        if (null != dialog) {
            try {
                final int width = resources.getDimensionPixelSize(R.dimen.dismiss_dialog_width);
                final int height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            } catch (Exception e) {
                // guard UI code.
            }
        }
    }

    protected void bindViews(View contentView) {
        // The toast appears on every call with non-empty ticketsText, so rebinding after a login
        // event shows it again.
        if (!TextUtils.isEmpty(ticketsText))
            App.getInstance().showToastAt(ticketsText, 1, 49);

        final TextView ticketCountView = (TextView) contentView.findViewById(R.id.post_login_dialog_ticket_count);
        setTicketCountText(ticketCountView);

        final TextView playBalanceView = (TextView) contentView.findViewById(R.id.post_login_dialog_play_balance);
        playBalanceView.setText(playBalanceText);

        Button b = (Button) contentView.findViewById(R.id.post_login_dialog_primary_button);
        b.setText(MoneyFormatter.getLocalizedString(getPrimaryButtonTextId()));
        b.setOnClickListener(new PrimaryButtonListener(this, b));

        b = (Button) contentView.findViewById(R.id.post_login_dialog_dismiss_button);
        b.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Shows this popup and clears the post-login popup preference.
     */
    @Override
    public void show(FragmentManagerBase fm, String tag) {
        super.show(fm, tag);

        App.getInstance().preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);
    }

    @Override
    public final void onServerEvent(Notifier n, EventResult.ModelEventArgs args) {
        // Only player-model events are handled, and the cast to PlayerEvent below relies on this
        // check.
        if((Notifier.ServerType.kEventServerType_Model != n.getServerType()) ||
           (CasinoModelSource.ModelType.kModel_Player !=
            ((CasinoModelSource) n).getModelType())) {
            return;
        }

        final PlayerModel.PlayerEvent playerEvt = (PlayerModel.PlayerEvent) args;
        final View container = getView();
        switch (playerEvt.type) {
            case kPlayer_Event_Login:
                loadPlayerState();
                if (null != container)
                    bindViews(container);
                break;
            // Relogin is handled the same way as login: reload the texts, then rebind only if the
            // view exists.
            case kPlayer_Event_Relogin:
                loadPlayerState();
                if (null != container)
                    bindViews(container);
                break;
            case kPlayer_Event_TicketsUpdate:
                final PlayerModel.TicketsUpdateEvent ticketEvt = (PlayerModel.TicketsUpdateEvent) playerEvt;
                // needsReload asks the model for a fresh list; otherwise the current list is
                // filtered in place and counted.
                if (ticketEvt.needsReload) {
                    refreshTickets();
                } else {
                    final List<NetEventPlayerTicketOpen> allTickets = PlayerModel.getInstance().getTickets(TicketList.TicketType.ALL);
                    for (final Iterator<NetEventPlayerTicketOpen> it = allTickets.listIterator(); it.hasNext();) {
                        final NetEventPlayerTicketOpen t = it.next();
                        // A ticket is kept only if it is not open and is either unsettled or real
                        // play and casino are both available; open tickets are always removed.
                        // Example: a closed, settled ticket is removed unless real play is allowed
                        // and the casino is enabled.
                        if (!t.isOpen() && (!t.isSettled() ||
                                            (PlayerModel.getInstance().isRealPlayAllowed() &&
                                             LobbyActivity2.isCasinoEnabled()))) {
                            continue;
                        }
                        it.remove();
                    }
                    ticketCount = String.valueOf((null != allTickets) ? allTickets.size() : 0);
                    // The label is looked up through the dialog, so the count is shown only when a
                    // dialog exists; otherwise it waits in ticketCount for the next bindViews.
                    final Dialog dialog = getDialog();
                    if (null != dialog)
                        setTicketCountText((TextView) dialog.findViewById(R.id.post_login_dialog_ticket_count));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests all ticket types with both numeric arguments 0; runs on every resume and whenever
     * an update needs a reload.
     */
    private static void refreshTickets() {
        PlayerModel.getInstance().requestTickets(0L, TicketList.TicketType.ALL, 0L);
    }

    private void setTicketCountText(TextView v) {
        if (v != null) {
            v.setText(ticketCount);
        }
    }


}
