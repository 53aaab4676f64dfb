package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers: a small HTTP server on this machine that answers from its own
 * data files (server-data/ on the test class path). Each route computes its answer from the
 * request and that data; a path without a route is served as a file of server-data/.
 * It records each request so that tests can see what the app fetched.
 */
public class StubServer {

    /** A route's answer: the status, the content type and the body. */
    public static class Answer {
        final int status;
        final String type;
        final byte[] body;

        public Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A route: computes the answer from the path's query parameters. */
    public interface Route {
        Answer answer(Map<String, String> query) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // Each part of the app registers its routes here (a class of this package a part).
        ConfigRoutes.register(this);
        BallRoutes.register(this);
        FeedRoutes.register(this);
    }

    /** Starts a server on a free port, points the app at it (server.url) and returns it. */
    public static StubServer startOnFreePort() throws IOException {
        StubServer stub = new StubServer(0);
        stub.start();
        System.setProperty("server.url", stub.url());
        return stub;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths (with their queries) requested so far. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        Answer answer;
        Route route = routes.get(path);
        if (route != null) {
            answer = route.answer(query);
        } else {
            byte[] file = file(path);
            answer = file == null ? new Answer(404, "text/plain", "not found")
                    : new Answer(200, type(path), file);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type + "; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** A data file of server-data/, or null. */
    public static byte[] file(String path) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data" + path)) {
            return in == null ? null : readAll(in);
        }
    }

    public static String text(String path) throws IOException {
        byte[] data = file(path);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static String type(String path) {
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".html")) return "text/html";
        if (path.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java stubserver.StubServer PORT. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("stand-in server at " + stub.url());
    }
}
