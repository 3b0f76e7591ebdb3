// Stand-in for the chat SDK's API request: one JSON call to the chat API over HTTP.
package unnamed;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class ApiRequest implements Runnable {
    private final String url;
    private final JSONObject body;
    private final ApiCallback callback;

    public ApiRequest(String endpoint, String accountId, String accessKey, String clientId, String chatKey,
            String method, HashMap params, ApiCallback callback) {
        this.url = endpoint + method;
        this.body = new JSONObject(params != null ? params : new HashMap());
        this.callback = callback;
        try {
            body.put("AccountID", accountId).put("AccessKey", accessKey).put("ClientID", clientId).put("ChatKey", chatKey);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void run() {
        int code = -1;
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buffer);
                in.close();
            }
            text = buffer.toString("UTF-8");
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject result = new JSONObject(text);
                if (callback != null)
                    callback.onResult(result);
                return;
            }
        } catch (Exception e) {
            text = String.valueOf(e.getMessage());
        }
        if (callback != null)
            callback.onError(code, text);
    }
}
