// Stand-in for the chat SDK's availability result handler: keeps the answer for reuse and relays it.
package unnamed;

import org.json.JSONObject;

public final class AvailabilityResultHandler implements ApiCallback {
    private final ChatCallbacks relay;

    public AvailabilityResultHandler(ChatApiClient client, ChatSession.AvailabilityRelay relay) {
        this.relay = relay;
    }

    @Override
    public void onResult(JSONObject result) {
        ChatApiClient.cachedResult = result;
        relay.onChatResult(new ChatAvailability(result));
    }

    @Override
    public void onError(int code, String message) {
        relay.onChatError(code, message);
    }
}
