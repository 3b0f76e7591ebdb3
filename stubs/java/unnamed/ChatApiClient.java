// Stand-in for the chat SDK's API client: the chat API's endpoint and the keys each call carries.
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public final class ChatApiClient {
    /** The last availability answer and when it was asked for. */
    public static JSONObject cachedResult;
    public static long cachedAt;

    /** The chat API's base URL, a setting pointed at this machine. */
    public String endpoint = System.getProperty("belnetra.endpoint", "http://localhost:8087/chat/");
    public final String accountId;
    public final String accessKey;
    public final String clientId = UUID.randomUUID().toString();

    /** An API key reads "accountId:accessKey"; one without a colon is the account id alone. */
    public ChatApiClient(String apiKey) {
        int colon = apiKey.indexOf(':');
        accountId = colon < 0 ? apiKey : apiKey.substring(0, colon);
        accessKey = colon < 0 ? null : apiKey.substring(colon + 1);
    }

    public HashMap buildParams() {
        HashMap params = new HashMap();
        params.put("VisitorClientID", clientId);
        return params;
    }
}
