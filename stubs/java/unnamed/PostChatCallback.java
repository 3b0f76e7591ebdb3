// Stand-in for the chat SDK's post-chat callback: thanks the visitor once the post-chat form is sent.
package unnamed;

import org.json.JSONObject;

public final class PostChatCallback implements ApiCallback {
    private final ChatSession.SessionHolder holder;

    public PostChatCallback(ChatModel model, ChatSession.SessionHolder holder, FormResult form) {
        this.holder = holder;
    }

    @Override
    public void onResult(JSONObject result) {
        ChatSession session = holder.session;
        session.showMessageForm(ChatState.Finished, session.localize("api#postchat#thanks"), session.localize("api#chat#close"), null,
                new PostChatCloseListener(holder));
    }

    @Override
    public void onError(int code, String message) {
        holder.session.onChatError(code, message);
    }
}
