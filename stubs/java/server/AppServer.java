package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on this machine
 * that the manifest's host settings point at. Each part of the app registers the endpoints its
 * jobs call from a class server.PARTEndpoints with a static register(); they keep what is posted
 * in memory, check what is sent and answer from what they hold.
 */
public final class AppServer {
    public static final int PORT = 18080;
    static final String[] PARTS = {"Start", "Login", "Main", "Customer", "Info", "Own", "Integral", "Bridges",
            "Im", "Push", "SdkLibs", "RecorderBase", "Recorder", "Aicert", "Multicert"};

    /** One endpoint: answers a request with a body (JSON unless the endpoint says otherwise). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A request as the endpoints see it: its path, query, form or JSON fields and headers. */
    public static final class Request {
        public String method;
        public String path;
        public String body = "";
        /** The body's bytes as sent (a client may post binary data). */
        public byte[] bytes;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    static final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    /** Headers the endpoint answering on this thread adds to its answer (a session's cookie). */
    public static final ThreadLocal<Map<String, String>> answerHeaders = ThreadLocal.withInitial(LinkedHashMap::new);
    static Runnable stop;
    /** Robolectric gives each test configuration its own class loader, so each loads this class anew:
     * the JVM's properties tell a new copy what an earlier one left listening, which it closes. */
    static final String RUNNING = "server.AppServer.running.";

    public static void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Starts the server once, on 127.0.0.1, with every part's endpoints; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (stop != null && System.getProperties().get(RUNNING + PORT) == stop) {
            return;
        }
        for (String part : PARTS) {
            try {
                Class.forName("server." + part + "Endpoints").getMethod("register").invoke(null);
            } catch (ClassNotFoundException absent) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        Object previous = System.getProperties().get(RUNNING + PORT);
        if (previous instanceof Runnable) {
            ((Runnable) previous).run();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", AppServer::serve);
        server.start();
        stop = () -> server.stop(0);
        System.getProperties().put(RUNNING + PORT, stop);
    }

    /** A socket listening on 127.0.0.1 at port, for a part whose server is not HTTP. */
    public static ServerSocket listen(int port) throws IOException {
        Object previous = System.getProperties().get(RUNNING + port);
        if (previous instanceof ServerSocket) {
            ((ServerSocket) previous).close();
        }
        ServerSocket socket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        System.getProperties().put(RUNNING + port, socket);
        return socket;
    }

    static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.bytes = exchange.getRequestBody().readAllBytes();
        request.body = new String(request.bytes, StandardCharsets.UTF_8);
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        } else if (request.body.startsWith("{")) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(request.body);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.params.put(key, json.optString(key));
                }
            } catch (org.json.JSONException ignored) {
                // a body that only looks like JSON stays in request.body
            }
        }
        Endpoint endpoint = routes.get(request.path);
        answerHeaders.get().clear();
        int status = 200;
        Object answer;
        try {
            if (endpoint == null) {
                status = 404;
                answer = "{\"code\":\"404\",\"msg\":\"no such endpoint\"}";
            } else {
                answer = endpoint.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":\"500\",\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json;charset=utf-8");
        answerHeaders.get().forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
