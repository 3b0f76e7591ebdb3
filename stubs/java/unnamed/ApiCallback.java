// Stand-in for the chat SDK's API callback: the answer of one chat API call.
package unnamed;

import org.json.JSONObject;

public interface ApiCallback {
    void onResult(JSONObject result);

    void onError(int code, String message);
}
