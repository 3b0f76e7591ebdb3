// Stand-in for the live-chat service on this machine (see the class comment).
package standin.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain stand-in for the live chat service on this machine: POST {endpoint}{method} with a JSON
 * body answers availability, starts a chat (pre-chat form, or the unavailable form when no operator
 * is online), relays the visitor's messages with an operator's answer, ends the chat (post-chat
 * form) and takes the forms sent.
 */
public final class ChatServer {
    /** Whether an operator takes chats; when false the chat shows its unavailable form. */
    public volatile boolean available = true;
    /** Each call's last request body by method name. */
    public final Map<String, JSONObject> received = new ConcurrentHashMap<>();
    private final Map<String, Chat> chats = new ConcurrentHashMap<>();
    private final HttpServer http;

    private static final class Chat {
        final List<JSONObject> messages = new ArrayList<>();
        String visitor = "You";
        boolean ended;
    }

    private ChatServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/chat/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chat-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static ChatServer start(int port) throws IOException {
        ChatServer server = new ChatServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            String method = exchange.getRequestURI().getPath().substring("/chat/".length());
            JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            received.put(method, body);
            JSONObject answer = answer(method, body);
            if (answer == null) {
                status = 404;
                text = "unknown method " + method;
            } else {
                text = answer.toString();
            }
        } catch (JSONException e) {
            status = 400;
            text = String.valueOf(e.getMessage());
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String method, JSONObject body) throws JSONException {
        Chat chat = chats.get(body.optString("ChatKey"));
        switch (method) {
            case "getChatAvailability":
                return new JSONObject().put("Available", available);
            case "getLocalizedStrings":
                return new JSONObject().put("Strings", new JSONObject());
            case "startChat": {
                String key = "chat" + (chats.size() + 1);
                chat = new Chat();
                JSONObject data = body.optJSONObject("Data");
                String name = data != null ? data.optString("name") : "";
                if (!name.isEmpty()) chat.visitor = name;
                chats.put(key, chat);
                JSONObject answer = new JSONObject().put("ChatKey", key);
                if (!available) {
                    return answer.put("Unavailable", form(field("email", "Email", data != null ? data.optString("email") : ""),
                            field("message", "Message", "")));
                }
                return answer.put("PreChat", form(field("name", "Name", name), field("question", "How can we help?", "")));
            }
            case "submitPreChat": {
                if (chat == null) return null;
                JSONObject data = body.optJSONObject("Data");
                String question = data != null ? data.optString("question") : "";
                if (data != null && !data.optString("name").isEmpty()) chat.visitor = data.optString("name");
                add(chat, "System", "Support", "You are now chatting with Support.");
                add(chat, "Operator", "Support", "Hello " + chat.visitor + ", how can I help you"
                        + (question.isEmpty() ? "?" : " with \"" + question + "\"?"));
                return new JSONObject().put("ChatKey", body.optString("ChatKey"));
            }
            case "sendMessage": {
                if (chat == null) return null;
                String message = body.optString("Message");
                add(chat, "Visitor", chat.visitor, message);
                add(chat, "Operator", "Support", "Thank you, we have your message: " + message);
                return new JSONObject();
            }
            case "getMessages": {
                if (chat == null) return null;
                int since = body.optString("Since").isEmpty() ? 0 : Integer.parseInt(body.optString("Since"));
                JSONArray messages = new JSONArray();
                synchronized (chat) {
                    for (JSONObject m : chat.messages) {
                        if (Integer.parseInt(m.getString("ID")) > since) messages.put(m);
                    }
                }
                return new JSONObject().put("Messages", messages).put("Ended", chat.ended);
            }
            case "endChat":
                if (chat == null) return null;
                chat.ended = true;
                return new JSONObject().put("Ended", true).put("PostChat", form(
                        field("rating", "How was your chat?", "").put("Options", new JSONArray().put("Good").put("Fair").put("Poor")),
                        field("comment", "Comment", "")));
            case "submitPostChat":
            case "submitUnavailableEmail":
            case "emailChatHistory":
                return new JSONObject();
            default:
                return null;
        }
    }

    private static void add(Chat chat, String type, String name, String body) throws JSONException {
        synchronized (chat) {
            chat.messages.add(new JSONObject().put("ID", String.valueOf(chat.messages.size() + 1)).put("Type", type)
                    .put("Name", name).put("Body", body).put("Created", System.currentTimeMillis()));
        }
    }

    private static JSONObject field(String name, String label, String value) throws JSONException {
        return new JSONObject().put("Name", name).put("Label", label).put("Value", value);
    }

    private static JSONObject form(JSONObject... fields) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject f : fields) list.put(f);
        return new JSONObject().put("Fields", list);
    }
}
