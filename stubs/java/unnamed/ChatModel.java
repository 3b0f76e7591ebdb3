// Stand-in for the chat SDK's chat model: the calls of one chat to the chat API, keyed by its chat key.
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChatModel {
    private final ChatApiClient client;
    String chatKey;
    /** The chat's own texts by key, once loaded. */
    public Map strings;

    ChatModel(ChatApiClient client) {
        this.client = client;
    }

    public HashMap createParams() {
        return client.buildParams();
    }

    public void request(String method, HashMap params, ApiCallback callback) {
        new Thread(new ApiRequest(client.endpoint, client.accountId, client.accessKey, client.clientId, chatKey, method, params, callback)).start();
    }

    public void submit(String method, HashMap params, ApiCallback callback) {
        request(method, params, callback);
    }

    /** Sends the visitor's message left on the unavailable form. */
    public void sendTranscript(Transcript transcript) {
        HashMap params = createParams();
        DataObject data = new DataObject();
        for (FormField field : transcript.form.fields) {
            data.put(field.name, field.value);
        }
        params.put("Data", data);
        request("submitUnavailableEmail", params, null);
    }

    /** Keeps the texts of a getLocalizedStrings answer. */
    public void setStrings(JSONObject result) {
        JSONObject texts = result.optJSONObject("Strings");
        HashMap map = new HashMap();
        for (Iterator<String> keys = texts != null ? texts.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, texts.optString(key));
        }
        strings = map;
    }

    /** Takes the answer of startChat and submitPreChat to the session. */
    public final class PreChatCallback implements ApiCallback {
        private final ChatSession.SessionHolder holder;

        public PreChatCallback(ChatSession.SessionHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResult(JSONObject result) {
            holder.session.onChatAnswer(result);
        }

        @Override
        public void onError(int code, String message) {
            holder.session.onChatError(code, message);
        }
    }
}
