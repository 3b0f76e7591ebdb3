/*
 * Shows the guest id from the arguments. Continue generates a 12-character password, saves it,
 * registers this dialog as a PlayerModel listener and asks for the account to be created. Player
 * events then drive the rest: Created logs the guest in with that id and password. Recover stops
 * listening, queues a lobby event and finishes the owner on small screens. Error only stops
 * listening. The guestId, password and owner fields carry state from the click to these events.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.UUID;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

/**
 * The create-guest-account screen: shows the guest player id the server handed out and, when the
 * player goes on, creates the play-money guest account under it with a generated password that the
 * preferences keep for the guest's later logins. Cancel closes the dialog on large screens and the
 * holder activity elsewhere.
 */
public final class DialogHost extends DialogFragment implements DialogInterface.OnClickListener, Notifier.Listener {
    private static final String KEY_GUEST_ID = "CreateGuestAccountFragment.KEY_GUEST_ID";
    private String guestId;
    private String password;
    private Activity owner;

    public static Bundle createArgs(String guestId) {
        Bundle args = new Bundle(1);
        args.putString(KEY_GUEST_ID, guestId);
        return args;
    }

    public static DialogHost newInstance(String guestId) {
        DialogHost result = new DialogHost();
        result.setArguments(createArgs(guestId));
        return result;
    }

    /** Hosted in FragmentHolderActivity on phones it is still shown as a dialog over the holder. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String guestId = getArguments().getString(KEY_GUEST_ID);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(MoneyFormatter.getLocalizedString(R.string.login_bottom_play_now))
                .setMessage(MoneyFormatter.fillPlaceholders(MoneyFormatter.getLocalizedString(R.string.guest_create_message),
                        new String[]{guestId}))
                .setPositiveButton(MoneyFormatter.getLocalizedString(R.string.login_button_continue), this)
                .setNegativeButton(android.R.string.cancel, new DismissOrFinishClickListener(this, getActivity()))
                .create();
        // A touch outside does not cancel the dialog, so the player must pick continue or cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        guestId = getArguments().getString(KEY_GUEST_ID);
        // The first 12 characters of a UUID string are 8 hex digits, a hyphen and 3 more hex
        // digits, for example "3f2a9c01-7b4".
        password = UUID.randomUUID().toString().substring(0, 12);
        // The activity is kept for the event handler, because the button press dismisses the
        // dialog and getActivity may no longer return it by then.
        owner = getActivity();
        // Saved before the request, so the password is kept even if the account event never
        // arrives.
        App.getInstance().preferences.saveGuestLogin(password);
        // Added before createPlayer so the Created event cannot be missed.
        PlayerModel.getInstance().addListener(this);
        PlayerModel.getInstance().createPlayer(guestId, true, password,
                AppUiUtils.languageCodeFor(UrlProvider.getLanguage2()), "",
                String.valueOf(AppUiUtils.pickRandomAvatar(getResources())), 0, null, true);
    }

    /** Once the guest account exists the guest logs in, then the lobby opens as after sign-up. */
    @Override
    public void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
        // Only player-model events get past this check; events from any other source are ignored
        // while listening.
        if (source.getServerType() != Notifier.ServerType.kEventServerType_Model
                || ((CasinoModelSource) source).getModelType() != CasinoModelSource.ModelType.kModel_Player) {
            return;
        }
        PlayerModel.PlayerEventType type = ((PlayerModel.PlayerEvent) args).type;
        // Created does not remove the listener, so the events that follow the login call are still
        // handled here.
        if (type == PlayerModel.PlayerEventType.kPlayer_Event_Created) {
            AppUiUtils.saveLoginUsername(guestId, true);
            PlayerModel.getInstance().login(guestId, password);
        } else if (type == PlayerModel.PlayerEventType.kPlayer_Event_Recover) {
            PlayerModel.getInstance().removeListener(this);
            App.getInstance().enqueueDeferredEvent(new AppBase.LobbyEvent());
            if (!AppUiUtils.isLargeScreen(owner.getResources())) {
                owner.finish();
            }
        } else if (type == PlayerModel.PlayerEventType.kPlayer_Event_Error) {
            PlayerModel.getInstance().removeListener(this);
        }
    }
}
