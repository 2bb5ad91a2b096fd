// Replacement server the app talks to in tests and in the start command (not the real backend):
// the REST API (POST /api/<Group>/<Method>), the chat hub (/signalr), the distance service and the
// uploaded files, on 127.0.0.1 with a fresh in-memory store per instance.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    private final int port;
    private final Store store = new Store();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> links = new ConcurrentHashMap<>();
    private final ChatHub hub = new ChatHub(this);
    private HttpServer http;
    private ExecutorService pool;

    /** port 0 takes any free port. */
    public ReplacementServer(int port) {
        this.port = port;
        UserEndpoints.register(this);
        DeviceEndpoints.register(this);
        DishEndpoints.register(this);
        HomeEndpoints.register(this);
        FriendshipEndpoints.register(this);
        MessageEndpoints.register(this);
        OrderEndpoints.register(this);
        RatingEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(Integer.getInteger("ouchef.port", 5000));
        server.start();
        server.log("listening on " + server.url());
    }

    /** POST /api/&lt;name&gt;, e.g. name "User/Login_v2". */
    public void route(String name, Endpoint endpoint) {
        routes.put(name, endpoint);
    }

    /** GET /&lt;path&gt;?&lt;query&gt; (a link sent by mail): the query comes as the request, the result as text. */
    public void link(String path, Endpoint endpoint) {
        links.put(path, endpoint);
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt;/ */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        hub.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    public Store getStore() {
        return store;
    }

    public void log(String line) {
        System.out.println("[ReplacementServer] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/signalr/")) {
                hub.handle(ex, path.substring("/signalr/".length()));
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path.substring(1));
            } else {
                send(ex, 404, "text/plain", bytes("Not found"));
            }
        } catch (RuntimeException | IOException e) {
            log(ex.getRequestMethod() + " " + path + " failed: " + e);
            if (ex.getResponseCode() < 0) {
                send(ex, 500, "text/plain", bytes(e.toString()));
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Endpoint endpoint = routes.get(name);
        if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
            error(ex, 404, ApiError.NOT_FOUND, "Unknown call " + name);
            return;
        }
        Map<String, Ctx.Part> parts = new LinkedHashMap<>();
        JsonElement result;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject request = type != null && type.startsWith("multipart/") ? multipart(type, body, parts)
                    : body.length == 0 ? new JsonObject()
                    : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            result = endpoint.call(request, new Ctx(this, parts));
        } catch (ApiError e) {
            log("POST /api/" + name + " -> error " + e.code + " " + e.getMessage());
            error(ex, 400, e.code, e.getMessage());
            return;
        } catch (RuntimeException e) {
            log("POST /api/" + name + " -> bad request " + e);
            error(ex, 400, ApiError.BAD_REQUEST, "Bad request: " + e);
            return;
        }
        log("POST /api/" + name + " -> 200");
        JsonObject envelope = new JsonObject();
        envelope.add("Result", result == null ? JsonNull.INSTANCE : result);
        send(ex, 200, "application/json; charset=utf-8", bytes(envelope.toString()));
    }

    private void get(HttpExchange ex, String path) throws IOException {
        Endpoint link = links.get(path);
        byte[] file = store.file(path);
        if (path.equals("maps/api/distancematrix/json")) {
            send(ex, 200, "application/json; charset=utf-8", bytes(DistanceMatrix.answer(query(ex.getRequestURI().getRawQuery()))));
        } else if (link != null) {
            JsonObject request = new JsonObject();
            query(ex.getRequestURI().getRawQuery()).forEach(request::addProperty);
            try {
                JsonElement result = link.call(request, new Ctx(this, Collections.emptyMap()));
                send(ex, 200, "text/plain; charset=utf-8", bytes(result.isJsonPrimitive() ? result.getAsString() : result.toString()));
            } catch (ApiError e) {
                send(ex, 400, "text/plain; charset=utf-8", bytes(e.getMessage()));
            }
        } else if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, file);
        } else {
            send(ex, 404, "text/plain", bytes("Not found"));
        }
    }

    private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("Message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("Result", JsonNull.INSTANCE);
        envelope.add("Error", error);
        send(ex, status, "application/json; charset=utf-8", bytes(envelope.toString()));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** A raw query or form body (a=1&amp;b=x%20y) as decoded name -&gt; value. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into parts; the text parts also go into the returned request. */
    private static JsonObject multipart(String type, byte[] body, Map<String, Ctx.Part> parts) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            throw new IllegalArgumentException("multipart without boundary");
        }
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject request = new JsonObject();
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, bytes("\r\n\r\n"), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            String name = headerValue(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String fileName = headerValue(head, "filename=\"([^\"]*)\"");
            byte[] data = Arrays.copyOfRange(all, headEnd + 4, next);
            if (fileName == null) {
                request.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            parts.put(name, new Ctx.Part(name, fileName, headerValue(head, "(?i)content-type:\\s*([^\\r\\n]+)"), data));
            at = next;
        }
        return request;
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
