/*
 * Hosts a live chat session in a dialog. onCreateView builds the session from the department's
 * cashier settings and the player's details, then checks availability. It reuses a result under a
 * minute old, or fetches one on a new thread. BelneTraCallback starts the session and
 * BelneTraListener tracks its state afterwards. The back key and the close and reconnect clicks go
 * through isAvailable, which pops a child entry when there is one, and the dialog is dismissed
 * otherwise. On destroy the optional target gets an online or offline chat icon and the session is
 * destroyed.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.belnetra.sdk.BelneTraView;

import ie.beldalix.Models.PlayerModel;

import java.util.HashMap;
import java.util.Locale;

public final class BelneTraFragment extends BaseDialogFragment implements View.OnClickListener, Availability {

    /**
     * Optional menu item, image button or other view whose chat icon is refreshed in onDestroy;
     * other types are ignored.
     */
    public Object target;
    private BelneTraView chatView;
    ImageButton chatButton;
    BelneTraSession chat;

    @Override
    public String getScreenName() {
        return "bold_chat";
    }

    @Override
    public boolean isAvailable() {
        // When fm.e() is positive, fm.c() is called and true is returned; callers dismiss the
        // dialog only on false.
        final l fm = this.getChildFragmentManager();
        int backstackCount = fm.e();
        boolean processed = backstackCount > 0;
        if (processed) {
            fm.c();
        }
        return processed;

    }

    public final void reconnect() {

        if (chat != null) {
            chat.reconnect(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View fragmentView = inflater.inflate(R.layout.chat_fragment, container, false);

        Bundle args = this.getArguments();

        this.chatView = (BelneTraView) fragmentView.findViewById(R.id.bold_chat_view);
        fragmentView.findViewById(R.id.title_close).setOnClickListener(this);
        this.chatButton = (ImageButton) fragmentView.findViewById(R.id.chat_button);
        this.chatButton.setOnClickListener(this);

        // The department name selects both the account id passed to the builder and the value sent
        // as the department parameter.
        final String department = args.getString("department");
        final String accountId = CashierConfig.getInstance().getCashierId(department);

        final String buttonId = CashierConfig.getInstance().getCashierSecret(department);

        BelneTraSession.ChatBuilder chatBuilder = new BelneTraSession.ChatBuilder(this.chatView, accountId);
        HashMap playerParams = new HashMap();
        PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;

        // Chat params
        playerParams.put("language", Locale.getDefault().getLanguage());
        // Missing names are sent as empty strings, while email is only added when the status
        // exists and holds a non-empty address.
        playerParams.put("name", AppUiUtils.nullToEmpty(playerInfo.nickname));
        playerParams.put("first_name", AppUiUtils.nullToEmpty(playerInfo.firstName));
        playerParams.put("last_name", AppUiUtils.nullToEmpty(playerInfo.lastName));

        PlayerModel.PlayerStatus playerStatus = playerInfo.status;
        if (playerStatus != null && !TextUtils.isEmpty(playerStatus.email)) {
            playerParams.put("email", playerStatus.email);
        }

        // Department
        playerParams.put("department", buttonId);

        chatBuilder.params = playerParams;
        // The builder language is read back from the map, so it always matches the language
        // parameter.
        Object language = playerParams.get("language");
        if (language != null) {
            chatBuilder.language = language.toString();
        }

        this.chat = chatBuilder.build();

        // Check chat availability, reusing a result younger than a minute
        final BelneTraSession session = this.chat;
        final BelneTraCallback callback = new BelneTraCallback(this);
        final ChatApiClient client = BelneTraSession.apiClient;
        // The relay is an inner instance bound to this session, so the session must be built
        // first; results flow from the handler through the relay to the callback.
        final BelneTraSession.AvailabilityRelay relay = session.new AvailabilityRelay(callback);
        final HashMap requestParams = client.buildParams();
        final ApiCallback resultHandler = new AvailabilityResultHandler(client, relay);
        // Example: with cachedAt at t, a check at t plus 59 s delivers the cached result at once
        // on this thread, while at t plus 61 s a new request goes out.
        if (ChatApiClient.cachedResult != null && System.currentTimeMillis() <= ChatApiClient.cachedAt + 60000L) {
            System.out.println("Using cached result: " + ChatApiClient.cachedResult.toString());
            resultHandler.onResult(ChatApiClient.cachedResult);
        } else {
            ApiRequest request = new ApiRequest(client.endpoint, client.accountId, client.accessKey, client.clientId, null, "getChatAvailability", requestParams, resultHandler);
            // The timestamp is taken when the request starts, not when its result arrives.
            ChatApiClient.cachedAt = System.currentTimeMillis();
            new Thread(request).start();
        }

        return fragmentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener2(this));
        return dialog;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (target != null) {
            int chatIcon = R.drawable.ic_menu_chat_offline;
            // The offline icon is the default; the online icon needs both a built session and an
            // online status.
            boolean chatAvailable = chat != null && BelneTraSession.isOnline();

            if (chatAvailable) {
                chatIcon = R.drawable.ic_menu_chat;

            }

            if (target instanceof MenuItem) {
                ((MenuItem) target).setIcon(chatIcon);
            } else if (target instanceof ImageButton) {
                ((ImageButton) target).setBackgroundResource(chatIcon);
            } else if (target instanceof View) {
                ((View) target).setBackgroundResource(chatIcon);


            }
        }

        chat.destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The chat button only dismisses. Close and reconnect both reconnect the session, then
            // pop a child entry if there is one, or dismiss the dialog.
            case R.id.chat_button:
                dismiss();
                break;
            case R.id.title_close:
            case R.id.reconnect:
                reconnect();
                if (!isAvailable()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
