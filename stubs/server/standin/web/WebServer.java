// Stand-in for the operator's web site, web cashier and purchase endpoint on this machine (see the class comment).
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import standin.server.Cashier;
import standin.server.GameServer;

/**
 * A plain stand-in for the operator's web site and web cashier on this machine: http on
 * 127.0.0.2:80 and https on 127.0.0.2:443 (the game server holds 127.0.0.1:443), where the remote
 * config in casino.operator points the client. Content pages, the cashier pages (m/deposit,
 * m/withdrawal, ...) that take the player's security token in "key" and speak the page <-> app
 * bridge (ftpmc:// links), the account history, and the store purchase endpoint
 * (m/StorePurchases/PlayStore) that credits the chips through the game server.
 */
public final class WebServer {
    public static final String HOST = "127.0.0.2";
    private static final String BRIDGE = "ftpmc://{&quot;functionname&quot;:&quot;%s&quot;,&quot;args&quot;:[%s]}";

    private static final AtomicLong transfers = new AtomicLong(5000);
    /** Credited store orders: order id -> transfer id; and each player's history lines. */
    private static final Map<String, Long> orders = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String>> history = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "web-server-later");
        t.setDaemon(true);
        return t;
    });

    private WebServer() {
    }

    /** Starts the http and https sides and returns once both listen. */
    public static void start() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(GameServer.KEYSTORE)) {
            keys.load(in, GameServer.PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, GameServer.PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", WebServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "web-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equalsIgnoreCase("m/StorePurchases/PlayStore")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(exchange, 200, "application/json", purchase(query, body).toString());
            } else if (path.startsWith("m/")) {
                int player = Cashier.player(token(query));
                reply(exchange, 200, "text/html", player != 0 ? cashier(path, player)
                        : page("Session expired", "<li>Open the cashier from the app again.</li>"));
            } else if (path.equals("account-history-mobile")) {
                List<String> lines = history.getOrDefault(Cashier.player(token(query)), new ArrayList<>());
                StringBuilder items = new StringBuilder(lines.isEmpty() ? "<li>No transactions yet</li>" : "");
                lines.forEach(line -> items.append("<li>").append(line).append("</li>"));
                reply(exchange, 200, "text/html", page(query.containsKey("download") ? "Account history sent" : "Account history",
                        items + "<a href=\"account-history-mobile?download=true\">Download</a>"));
            } else {
                String name = path.isEmpty() ? "home" : path.substring(path.lastIndexOf('/') + 1).replace('-', ' ');
                reply(exchange, 200, "text/html", page(Character.toUpperCase(name.charAt(0)) + name.substring(1),
                        "<li>" + path + "</li>"));
            }
        } catch (JSONException e) {
            reply(exchange, 400, "text/plain", e.toString());
        }
    }

    /** A cashier page: the page's steps go through the app's bridge. */
    private static String cashier(String path, int playerIx) {
        String title = Character.toUpperCase(path.charAt(2)) + path.substring(3);
        return page(title, "<li>Player " + playerIx + "</li>"
                + link("push", "\"Confirm\"", "Continue") + link("pop", "", "Back")
                + link("ping", "", "Ping") + link("popall", "", "Close"));
    }

    private static String link(String function, String args, String text) {
        return "<a href=\"" + String.format(BRIDGE, function, args.replace("\"", "&quot;")) + "\">" + text + "</a>";
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><ul>" + body
                + "</ul></body></html>";
    }

    /**
     * Credits a store purchase once per order: the chips of its pack go to the player through the
     * game server, which then reports the transfer's state.
     */
    private static JSONObject purchase(Map<String, String> query, String body) throws JSONException {
        JSONObject order = new JSONObject(body);
        int playerIx = Cashier.player(token(query));
        String orderId = order.optString("orderId");
        if (playerIx == 0 || orderId.isEmpty()) {
            return new JSONObject().put("result", "reject");
        }
        Long done = orders.get(orderId);
        if (done != null) {
            return new JSONObject().put("result", "duplicate_processed").put("transferIx", done);
        }
        long chips = chips(order.optString("productId"));
        if (chips <= 0) {
            return new JSONObject().put("result", "reject");
        }
        long transferIx = transfers.incrementAndGet();
        orders.put(orderId, transferIx);
        history.computeIfAbsent(playerIx, ix -> new ArrayList<>())
                .add(String.format("Transfer %d: %,d play chips (%s)", transferIx, chips, order.optString("productId")));
        // The transfer completes a moment after the reply, as the operator's back office would.
        later.schedule(() -> Cashier.credit(playerIx, transferIx, chips), 500, TimeUnit.MILLISECONDS);
        return new JSONObject().put("result", "success").put("transferIx", transferIx);
    }

    /** The chips of a pack named like "200k_ft_bundle" or "1.5m_ft_bundle". */
    private static long chips(String productId) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^([0-9.]+)([km])_ft_bundle$").matcher(productId);
        return m.matches() ? (long) (Double.parseDouble(m.group(1)) * (m.group(2).equals("k") ? 1e3 : 1e6)) : 0;
    }

    /** The security token: a plain "token" (the purchase endpoint) or inside "key" (the pages). */
    private static String token(Map<String, String> query) {
        return query.containsKey("token") ? query.get("token") : query(decode(query.get("key"))).get("token");
    }

    /** The cashier's "key" and "params": Base64 with '=' sent as '-'. */
    private static String decode(String value) {
        return value == null ? "" : new String(Base64.getMimeDecoder().decode(value.replace('-', '=')), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"),
                            StandardCharsets.UTF_8));
                } else if (!pair.isEmpty()) {
                    values.put(pair, "");
                }
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
