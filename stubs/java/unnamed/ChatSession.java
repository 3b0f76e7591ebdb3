// Stand-in for the chat SDK's chat session: runs one chat with the chat API and shows it in a BelneTraView.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnetra.sdk.BelneTraFormView;
import com.belnetra.sdk.BelneTraListViewHistory;
import com.belnetra.sdk.BelneTraView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatSession implements ApiCallback, Runnable, View.OnClickListener {
    private static final long POLL_INTERVAL = 2000;

    public static ChatApiClient apiClient;
    public static ChatModel model;
    /** The state last shown by any session, and whether an operator was available at the last check. */
    static ChatState chatState = ChatState.Idle;
    private static boolean online;

    final Context context;
    public final ChatView view;
    final SessionHolder holder = new SessionHolder(this);
    final FormHost formHost = null;
    SessionState sessionState;
    private final HashMap params;
    private final BelneTraListViewHistory history;
    private final ArrayList<ChatListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean paused;
    private String lastMessageId = "";

    ChatSession(ChatBuilder builder) {
        context = builder.chatView.getContext();
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(Res.sessionLayout, builder.chatView, true);
        view = new ChatView(context, (ViewGroup) root.findViewById(Res.loadingGroup),
                (ViewGroup) root.findViewById(Res.formGroup), (ViewGroup) root.findViewById(Res.chatGroup), null);
        history = (BelneTraListViewHistory) root.findViewById(Res.history);
        for (int id : new int[]{Res.send, Res.endChat, Res.emailTranscript, Res.closeChat}) {
            view.setClickListener(id, this);
        }
        params = builder.params != null ? builder.params : new HashMap();
        if (builder.language != null) {
            params.put("language", builder.language);
        }
        apiClient = new ChatApiClient(builder.apiKey != null ? builder.apiKey : "");
        model = new ChatModel(apiClient);
    }

    /** The text for a key: the chat's own strings first, then the app's string resource of that name. */
    public static String translate(String key, Map strings, Context context) {
        Object text = strings != null ? strings.get(key) : null;
        if (text != null) {
            return text.toString();
        }
        int id = context.getResources().getIdentifier(key.replace('#', '_'), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }

    static void updateState(ChatState state) {
        chatState = state;
    }

    public static boolean isOnline() {
        return online;
    }

    final String localize(String key) {
        return translate(key, model.strings, context);
    }

    /** Shows a status line below the chat history. */
    final void showMessage(String text) {
        history.post(new ShowTextEntryRunnable(history, text));
    }

    final void showMessageForm(ChatState state, String description, String submitText, String title, BelneTraFormView.d listener) {
        handler.post(new OpenFormRunnable(this, new FormResult(null), description, submitText, title, null, listener, state));
    }

    private void showForm(ChatState state, JSONObject form, String description, String submitText, BelneTraFormView.d listener) {
        handler.post(new OpenFormRunnable(this, new FormResult(form), localize(description), localize(submitText), null, null, listener, state));
    }

    public void addListener(ChatListener listener) {
        listeners.add(listener);
    }

    public void attach(SessionState host) {
        sessionState = host;
    }

    /** Asks the chat API for a chat; it answers with the pre-chat form or, with no operator, the unavailable form. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        view.setState(ChatState.InitialLoading);
        HashMap request = model.createParams();
        DataObject data = new DataObject();
        data.putAll(params);
        request.put("Data", data);
        model.request("startChat", request, model.new PreChatCallback(holder));
    }

    /** Handles startChat and submitPreChat answers. */
    final void onChatAnswer(JSONObject result) {
        model.chatKey = result.optString("ChatKey", model.chatKey);
        if (result.has("Unavailable")) {
            FormResult form = new FormResult(result.optJSONObject("Unavailable"));
            handler.post(new OpenFormRunnable(this, form, localize("api#unavailable#intro"), localize("api#unavailable#send"),
                    null, null, new UnavailableChatSubmitListener(holder, new Transcript(form)), ChatState.UnavailableChat));
        } else if (result.has("PreChat")) {
            showForm(ChatState.PreChat, result.optJSONObject("PreChat"), "api#prechat#intro", "api#prechat#start",
                    new PreChatSubmitListener(holder, model));
        } else {
            showMessage(null);
            view.setStrings(model.strings);
            view.setState(ChatState.ChatActive);
            handler.post(new NotifyReadyRunnable(this));
            handler.post(this);
        }
    }

    final void onChatError(int code, String message) {
        view.setState(ChatState.Error);
        showMessageForm(ChatState.Finished, localize("api#chat#error"), localize("api#chat#close"), null, new FinishedChatListener(holder));
    }

    /** Polls the chat API for new messages while the chat is active. */
    @Override
    public void run() {
        handler.removeCallbacks(this);
        if (chatState == ChatState.ChatActive && !paused) {
            HashMap request = model.createParams();
            request.put("Since", lastMessageId);
            model.request("getMessages", request, this);
        }
    }

    @Override
    public void onResult(JSONObject result) {
        JSONArray messages = result.optJSONArray("Messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            lastMessageId = message.optString("ID");
            history.post(new AddHistoryEntryRunnable(history, lastMessageId, MessageType.valueOf(message.optString("Type", "System")),
                    message.optLong("Created"), message.optString("Body"), message.optString("Name"), null));
        }
        if (result.has("PostChat")) {
            showForm(ChatState.PostChat, result.optJSONObject("PostChat"), "api#postchat#intro", "api#postchat#submit",
                    new PostChatSubmitListener(holder));
        } else if (result.optBoolean("Ended") && chatState == ChatState.ChatActive) {
            view.setState(ChatState.ChatInactive);
        } else if (chatState == ChatState.ChatActive) {
            handler.postDelayed(this, POLL_INTERVAL);
        }
    }

    @Override
    public void onError(int code, String message) {
        handler.postDelayed(this, POLL_INTERVAL);
    }

    @Override
    public void onClick(View clicked) {
        int id = clicked.getId();
        if (id == Res.send) {
            String text = view.messageInput.getText().toString().trim();
            if (text.length() > 0) {
                view.messageInput.setText("");
                HashMap request = model.createParams();
                request.put("Message", text);
                model.request("sendMessage", request, this);
            }
        } else if (id == Res.endChat) {
            end();
        } else if (id == Res.emailTranscript) {
            EditText input = new EditText(context);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(localize("api#chat#email_transcript")).setView(input)
                    .setPositiveButton(localize("api#chat#send"), null).create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog, input));
            dialog.show();
        } else if (id == Res.closeChat) {
            close();
        }
    }

    /** Ends an active chat (the answer brings the post-chat form), or closes the session otherwise. */
    public void end() {
        if (chatState != ChatState.ChatActive && chatState != ChatState.ChatInactive) {
            close();
            return;
        }
        if (chatState == ChatState.ChatActive) {
            view.setState(ChatState.ChatEnding);
            handler.post(new HideKeyboardRunnable(holder));
        }
        model.request("endChat", model.createParams(), this);
    }

    /** Pauses or resumes the chat: a paused chat stops asking for messages. */
    public void toggle(boolean notify) {
        paused = !paused;
        if (paused && notify) {
            for (ChatListener listener : new ArrayList<>(listeners)) {
                listener.onChatPaused();
            }
        }
        handler.post(this);
    }

    /** Ends the chat as its screen closes: stops asking for messages and, when told to, tells the chat API. */
    public void reconnect(boolean notify) {
        handler.removeCallbacks(this);
        if (notify && (chatState == ChatState.ChatActive || chatState == ChatState.ChatInactive)) {
            model.request("endChat", model.createParams(), null);
        }
    }

    final void close() {
        view.setState(ChatState.Finished);
        handler.removeCallbacks(this);
        if (sessionState != null) {
            handler.post(new NotifyCompleteRunnable(this));
        }
        for (ChatListener listener : new ArrayList<>(listeners)) {
            listener.onChatClosed();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        sessionState = null;
    }

    public void release() {
        destroy();
    }

    final void setOnline(boolean available) {
        online = available;
        for (ChatListener listener : new ArrayList<>(listeners)) {
            if (available) {
                listener.onChatOnline();
            } else {
                listener.onChatOffline();
            }
        }
    }

    /** Hands the session to the callbacks that outlive a single call. */
    public static final class SessionHolder {
        public final ChatSession session;

        SessionHolder(ChatSession session) {
            this.session = session;
        }
    }

    /** The host a session reports to. */
    public interface SessionState {
        default void onReady() {
        }

        default void onComplete() {
        }
    }

    /** A session's listener; onClose is another name of onChatClosed. */
    public interface ChatListener extends SessionState {
        default void onChatPaused() {
        }

        default void onChatOnline() {
        }

        default void onChatOffline() {
        }

        default void onChatClosed() {
            onClose();
        }

        default void onClose() {
        }

        @Override
        default void onComplete() {
            onChatClosed();
        }
    }

    /** Decides whether a form may be shown now. */
    public interface FormHost {
        boolean canShowForm();
    }

    /** A connection to the chat service. */
    public interface Connection {
        void send(ServiceRequest request);

        void onError(int code, String message);

        void close();
    }

    public static final class SessionService {
        Connection connection;
    }

    /** Passes the availability answer to the caller's callbacks on the main thread. */
    public final class AvailabilityRelay implements ChatCallbacks {
        private final ChatCallbacks callbacks;

        public AvailabilityRelay(ChatCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onChatResult(ChatAvailability availability) {
            handler.post(() -> {
                setOnline(availability.available);
                if (availability.available) {
                    callbacks.onChatAvailable();
                } else {
                    callbacks.onChatResult(availability);
                }
            });
        }

        @Override
        public void onChatError(int code, String message) {
            handler.post(() -> callbacks.onChatError(code, message));
        }

        @Override
        public void onChatAvailable() {
            handler.post(() -> {
                setOnline(true);
                callbacks.onChatAvailable();
            });
        }
    }

    /** Builds a session from its view, API key and visitor details. */
    public static final class ChatBuilder {
        final BelneTraView chatView;
        final String apiKey;
        public String serverSet;
        public String language;
        public HashMap params;

        public ChatBuilder(BelneTraView chatView, String apiKey) {
            this.chatView = chatView;
            this.apiKey = apiKey;
        }

        public BelneTraSession build() {
            return new BelneTraSession(this);
        }
    }
}
