// Stand-in for the chat SDK's availability answer: whether an operator can take a chat now.
package unnamed;

import org.json.JSONObject;

public final class ChatAvailability {
    public final boolean available;

    public ChatAvailability(JSONObject result) {
        available = result.optBoolean("Available");
    }
}
