// Stand-in for the game server: a plain wss server on this machine that answers the client in
// shared/PROTOCOL.md's shapes, not a rebuild of a real game server. Players are kept in memory;
// the seeded ones are demo/demo123, pinuser/pin123 (PIN step, any three cards pass) and
// tokenuser/token123 (token step, token ABC123), broke/broke123 (5,000 play chips, short of the ring
// table's minimum buy-in); Recovery.java keeps the recovery players. Its certificate is target/standin.p12, made by
// the build (pom.xml, generate-test-resources), and trusted through javax.net.ssl.trustStore.
package standin.server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer extends WebSocketServer {
    public static final String KEYSTORE = "target/standin.p12";
    public static final String PASSWORD = "standin";
    /**
     * Player errors (d.typ tells the request): no such player, wrong password, name taken (code 4325,
     * which sign-up shows in its panel with name suggestions, and the category bit 0x2000 naming it).
     */
    public static final int ERR_UNKNOWN_PLAYER = 4101, ERR_WRONG_PASSWORD = 4100, ERR_NAME_TAKEN = 0x2000 << 16 | 4325,
            ERR_PIN = 4177, ERR_TOKEN = 4185;

    final Map<String, Player> players = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private int nextIx = 1000;

    static final class Player {
        final int ix;
        final String name, token;
        String pass;
        final boolean pin;

        Player(int ix, String name, String pass, boolean pin, String token) {
            this.ix = ix;
            this.name = name;
            this.pass = pass;
            this.pin = pin;
            this.token = token;
        }
    }

    /** Starts a server on localhost:port (0 takes a free port) and returns once it listens. */
    public static GameServer start(int port) throws Exception {
        GameServer server = new GameServer(port);
        server.start();
        if (!server.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("stand-in game server did not start on port " + port);
        }
        return server;
    }

    public GameServer(int port) throws Exception {
        super(new InetSocketAddress("localhost", port),
                Collections.singletonList(new Draft_6455(Collections.emptyList(),
                        Collections.<IProtocol>singletonList(new J5Protocol()))));
        setReuseAddr(true);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        addPlayer("demo", "demo123", false, null);
        addPlayer("pinuser", "pin123", true, null);
        addPlayer("tokenuser", "token123", false, "ABC123");
        addPlayer("resetuser", "reset123", false, null);
        addPlayer("idleuser", "idle123", false, null);
        addPlayer("newsuser", "news123", false, null);
        addPlayer("blocked", "blocked123", false, null);
        addPlayer("welcome", "welcome123", false, null);
        addPlayer("rater", "rate123", false, null);
        Cashier.seed(addPlayer("broke", "broke123", false, null).ix, 500);
    }

    private Player addPlayer(String name, String pass, boolean pin, String token) {
        Player player = new Player(nextIx++, name, pass, pin, token);
        players.put(name.toLowerCase(), player);
        return player;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        if (conn == null) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        try {
            JSONObject in = new JSONObject(text);
            String type = in.optString("cls") + "." + in.optString("typ");
            if (Cashier.answer(conn, type, in) || Sng.answer(conn, type, in) || Rush.answer(conn, type, in) || Tables.answer(conn, type, in)
                    || Recovery.answer(players, conn, type, in)
                    || Lobbies.answer(conn, type, in) || Settings.answer(conn, type, in) || Push.answer(conn, type, in)) {
                return;
            }
            if (Accounts.answer(players, conn, type, in)) {
                return;
            }
            switch (type) {
                case "casino.snip":
                case "casino.+":
                    send(conn, msg("casino", "+"));
                    send(conn, operator());
                    break;
                case "casino.lbyinfo":
                    JSONObject info = msg("casino", "lbyinfo").put("game", in.optString("game"))
                            .put("kind", in.optString("kind")).put("play", in.optBoolean("play"))
                            .put("d", "[]");
                    if (in.optInt("seats") != 0) {
                        info.put("seats", in.optInt("seats"));
                    }
                    if (in.has("a")) {
                        info.put("a", in.optString("a"));
                    }
                    Lobbies.fill(in, info);
                    send(conn, info);
                    break;
                case "player.login":
                    login(conn, in);
                    break;
                case "player.create":
                    String name = in.optString("name");
                    if (name.isEmpty() || players.containsKey(name.toLowerCase())) {
                        send(conn, error("create", ERR_NAME_TAKEN));
                    } else {
                        send(conn, msg("player", "create").put("ix",
                                addPlayer(name, in.optString("pass"), false, null).ix));
                    }
                    break;
                case "player.logout":
                    conn.setAttachment(null);
                    send(conn, msg("player", "logout"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void login(WebSocket conn, JSONObject in) throws JSONException {
        Player player = players.get(in.optString("name").toLowerCase());
        if (player == null) {
            send(conn, error("login", ERR_UNKNOWN_PLAYER));
        } else if (!player.pass.equals(in.optString("pass"))) {
            send(conn, error("login", ERR_WRONG_PASSWORD));
        } else if (player.pin && in.optString("pin").length() < 3) {
            send(conn, error("login", ERR_PIN));
        } else if (player.token != null && !player.token.equalsIgnoreCase(in.optString("token"))) {
            send(conn, error("login", ERR_TOKEN));
        } else {
            conn.setAttachment(player);
            send(conn, msg("player", "login").put("ix", player.ix));
            Settings.info(conn, player);
            Lobbies.loggedIn(conn, player);
            Recovery.loggedIn(conn, player);
        }
    }

    /** Remote config: ring games shown; web and cashier pages of every operator on the web stand-in's 127.0.0.2; assets from the push stand-in. */
    private static JSONObject operator() throws JSONException {
        JSONObject ops = new JSONObject();
        for (int op = 0; op < 16; op++) {
            ops.put("op" + op, new JSONObject().put("domains", new JSONObject().put("*",
                    new JSONObject().put("sub", "127").put("domain", "0.0").put("tld", "2"))));
        }
        JSONObject config = new JSONObject().put("show", new JSONObject().put("ringgames", true))
                .put("operators", ops).put("cashier", ops).put("massets", "http://localhost:8080");
        return msg("casino", "operator").put("config", config.toString()).put("can_signup", true)
                .put("geo", new JSONObject().put("name", "Ireland").put("iso3", "irl"))
                .put("d", new JSONObject().put("ix", 1).put("restricted", false))
                .put("state", new JSONObject().put("abbr", "")).put("brand_suggest", 0)
                .put("cv", 21).put("cve", 0).put("v", 3848).put("minjpfrp", 10).put("maxjpfrp", 10000);
    }

    static JSONObject msg(String cls, String typ) throws JSONException {
        return new JSONObject().put("cls", cls).put("typ", typ);
    }

    static JSONObject error(String typ, int code) throws JSONException {
        return msg("player", "err").put("err", code).put("d", msg("player", typ));
    }

    static void send(WebSocket conn, JSONObject message) {
        conn.send(message.toString());
    }

    /** Accepts the client's "j5" + hex parameters + "m" subprotocol and echoes it. */
    static final class J5Protocol implements IProtocol {
        private String accepted = "";

        @Override
        public boolean acceptProvidedProtocol(String offered) {
            for (String protocol : offered.split(",")) {
                protocol = protocol.trim();
                if (protocol.startsWith("j5") && protocol.endsWith("m")) {
                    accepted = protocol;
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getProvidedProtocol() {
            return accepted;
        }

        @Override
        public IProtocol copyInstance() {
            return new J5Protocol();
        }
    }
}
