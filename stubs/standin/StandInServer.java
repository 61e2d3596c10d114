// Stand-in servers' base: an HTTP server on a free loopback port (the JDK's com.sun.net.httpserver)
// that answers JSON and reads its seed data from a JSON file in stubs/standin.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public abstract class StandInServer {
    protected static final Gson GSON = new Gson();
    private final HttpServer server;

    protected StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, query(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                send(exchange, 500, GSON.toJsonTree(Map.of("success", false, "message", String.valueOf(e))));
            }
        });
        server.start();
    }

    protected abstract void handle(HttpExchange exchange, Map<String, String> query) throws IOException;

    /** The server's root URL, ending in a slash. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    protected static JsonObject readJson(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/standin", file))) {
            return GSON.fromJson(reader, JsonObject.class);
        }
    }

    protected static JsonObject body(HttpExchange exchange) {
        return GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    protected static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
