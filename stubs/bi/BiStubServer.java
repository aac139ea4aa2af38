// Stand-in for the game's BI log server (not reachable here), on loopback only: account/login
// answers {"code":0,"data":{"uid":N}} with one uid per user name; user/purc and user/ad are
// recorded and answered {"code":0}; any other path gets a plain-text answer. Point N7gLog's _URL_ at url().
package bi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BiStubServer {
    private final HttpServer server;
    private final Map<String, Integer> uids = new HashMap<>();
    private final List<String> records = new ArrayList<>();

    public BiStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/account/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = query(exchange).get("uname");
                int uid;
                synchronized (BiStubServer.this) {
                    Integer known = uids.get(name);
                    uid = known != null ? known : 1000 + uids.size() + 1;
                    uids.put(name, uid);
                }
                answer(exchange, "{\"code\":0,\"data\":{\"uid\":" + uid + "}}");
            }
        });
        HttpHandler recorder = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (BiStubServer.this) {
                    records.add(exchange.getRequestURI().getPath() + " " + query(exchange));
                    BiStubServer.this.notifyAll();
                }
                answer(exchange, "{\"code\":0}");
            }
        };
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "unknown path");
            }
        });
        server.createContext("/user/purc", recorder);
        server.createContext("/user/ad", recorder);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The recorded requests, each "path {params}" with the params sorted by name, waiting up to timeoutMs for at least count.
     */
    public synchronized List<String> records(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (records.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(records);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
