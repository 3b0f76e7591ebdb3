// Stand-in for the push service and the asset host on this machine (see the class comment).
package standin.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the push service and the app's asset host ("massets") on this machine: it
 * takes the push SDK's metrics, location, geofence and beacon posts and keeps every request
 * ("METHOD path body"), answers a beacon region query with one region, serves the marketing feed
 * page (it calls back pageReady and shows the casino stat the app pushes) and, for any other
 * GET, an image (a PNG drawn from the path).
 */
public final class PushServer {
    /** Every request taken, as "METHOD path body". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    private PushServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "push-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static PushServer start(int port) throws IOException {
        PushServer server = new PushServer(port);
        server.http.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        received.add(exchange.getRequestMethod() + " " + path + " " + body);
        int status = 204;
        String type = "application/json";
        byte[] answer = new byte[0];
        if (path.startsWith("/marketing_feed")) {
            status = 200;
            type = "text/html; charset=utf-8";
            answer = ("<html><body><h1>News</h1><p id=\"stat\"></p><script>var Ft={Api:{call:function(f,a){"
                    + "document.getElementById('stat').innerText=a.amount;}}};location.href='ftpmc://pageReady';</script>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/beacons/[^/]*/local")) {
            status = 200;
            answer = ("{\"beacons\":[{\"beaconRegionId\":\"lobby-door\",\"major\":7,\"minor\":1,\"radius\":5.0,\"dwell\":0}]}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (exchange.getRequestMethod().equals("GET")) {
            status = 200;
            type = "image/png";
            answer = image(path);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() | 0xff000000));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
