// Replacement server the app talks to in tests and in the start command (not the real backend):
// the chat hub WelrovoChatHub at /signalr, speaking classic ASP.NET SignalR 2 (protocol 1.3) with the
// server-sent-events transport: negotiate, connect/reconnect, start, ping, send, abort.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hub methods: EnterChatRoom(room) joins the connection to the room (a user's id), LeaveChatRoom(room)
 * leaves it, SendMessage(from, to, text) stores the message in the collection "messages" (id field
 * "Id"; SenderId, ReceiverId, Message, CreateTime) and sends ReceiveMessage(from, text) to every
 * connection in room "to".
 */
final class ChatHub {
    private static final String HUB = "WelrovoChatHub";
    /** Ends a stream; compared by identity. */
    private static final String END = new String("end");

    private final ReplacementServer server;
    /** By connection token (the connection id). */
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final AtomicLong messageId = new AtomicLong();

    private static final class Conn {
        final Set<String> rooms = ConcurrentHashMap.newKeySet();
        /** Frames for the open stream; a new stream gets a new queue and ends the old one. */
        volatile BlockingQueue<String> out = new LinkedBlockingQueue<>();
        boolean streaming;
    }

    ChatHub(ReplacementServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String op) throws IOException {
        Map<String, String> q = ReplacementServer.query(ex.getRequestURI().getRawQuery());
        String token = q.get("connectionToken");
        Conn conn = token == null ? null : conns.get(token);
        switch (op) {
            case "negotiate": {
                String id = UUID.randomUUID().toString();
                conns.put(id, new Conn());
                JsonObject n = new JsonObject();
                n.addProperty("Url", "/signalr");
                // The token handed out is the bare connection id, unlike ASP.NET SignalR, which
                // sends a protected token that is distinct from ConnectionId.
                n.addProperty("ConnectionToken", id);
                n.addProperty("ConnectionId", id);
                n.addProperty("KeepAliveTimeout", 20.0);
                n.addProperty("DisconnectTimeout", 30.0);
                n.addProperty("TryWebSockets", false);
                n.addProperty("ProtocolVersion", "1.3");
                n.addProperty("TransportConnectTimeout", 5.0);
                json(ex, n.toString());
                break;
            }
            case "connect":
            case "reconnect":
                if (conn == null) {
                    ReplacementServer.send(ex, 400, "text/plain", ReplacementServer.bytes("Unknown connection"));
                } else {
                    stream(ex, token, conn);
                }
                break;
            // Start and ping answer without looking the token up, unlike ASP.NET SignalR, which
            // checks the connection token on every transport request.
            case "start":
                json(ex, "{\"Response\":\"started\"}");
                break;
            case "ping":
                json(ex, "{\"Response\":\"pong\"}");
                break;
            case "send":
                String data = ReplacementServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("data");
                // An unknown connection token still gets HTTP 200 here, with the failure carried
                // in "E". ASP.NET SignalR instead refuses a request whose connection token it
                // cannot read, before any hub method runs.
                json(ex, invoke(conn, data));
                break;
            case "abort":
                if (token != null && conns.remove(token) != null) {
                    conn.out.add(END);
                }
                json(ex, "");
                break;
            default:
                ReplacementServer.send(ex, 404, "text/plain", ReplacementServer.bytes("Not found"));
        }
    }

    /** Ends every open stream (server stop). */
    void closeAll() {
        for (Conn c : conns.values()) {
            c.out.add(END);
        }
        conns.clear();
    }

    private void stream(HttpExchange ex, String token, Conn conn) throws IOException {
        BlockingQueue<String> queue;
        synchronized (conn) {
            if (conn.streaming) {
                conn.out.add(END);
                conn.out = new LinkedBlockingQueue<>();
            }
            conn.streaming = true;
            queue = conn.out;
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        try {
            event(os, "initialized");
            event(os, "{\"C\":\"" + messageId.incrementAndGet() + "\",\"S\":1,\"M\":[]}");
            for (String frame = queue.poll(10, TimeUnit.SECONDS); frame != END; frame = queue.poll(10, TimeUnit.SECONDS)) {
                // an empty message every 10 s keeps the client's heartbeat (KeepAliveTimeout 20 s) alive
                event(os, frame == null ? "{}" : frame);
            }
        } catch (IOException | InterruptedException e) {
            synchronized (conn) {
                if (conn.out == queue) {
                    conns.remove(token);
                }
            }
        }
    }

    private static void event(OutputStream os, String data) throws IOException {
        os.write(ReplacementServer.bytes("data: " + data + "\n\n"));
        os.flush();
    }

    /** Runs one hub invocation {"H","M","A","I"}; answers {"I":id} or {"I":id,"E":error}. */
    private String invoke(Conn conn, String data) {
        JsonObject call = new JsonParser().parse(data).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.add("I", call.get("I"));
        JsonArray args = call.has("A") ? call.getAsJsonArray("A") : new JsonArray();
        String method = call.get("M").getAsString();
        try {
            if (conn == null) {
                throw new IllegalStateException("Unknown connection");
            }
            if (!HUB.equalsIgnoreCase(call.get("H").getAsString())) {
                throw new IllegalArgumentException("Unknown hub " + call.get("H").getAsString());
            }
            switch (method.toLowerCase()) {
                case "enterchatroom":
                    conn.rooms.add(args.get(0).getAsString());
                    break;
                case "leavechatroom":
                    conn.rooms.remove(args.get(0).getAsString());
                    break;
                case "sendmessage":
                    sendMessage(args.get(0).getAsString(), args.get(1).getAsString(), args.get(2).getAsString());
                    break;
                default:
                    throw new IllegalArgumentException("Unknown hub method " + method);
            }
            server.log("hub " + method + " " + args);
        } catch (RuntimeException e) {
            server.log("hub " + method + " " + args + " failed: " + e);
            result.addProperty("E", String.valueOf(e.getMessage()));
        }
        return result.toString();
    }

    private void sendMessage(String from, String to, String text) {
        JsonObject stored = new JsonObject();
        stored.addProperty("SenderId", Integer.parseInt(from));
        stored.addProperty("ReceiverId", Integer.parseInt(to));
        stored.addProperty("Message", text);
        stored.addProperty("CreateTime", Store.now());
        server.getStore().insert("messages", "Id", stored);
        JsonArray args = new JsonArray();
        args.add(from);
        args.add(text);
        JsonObject message = new JsonObject();
        message.addProperty("H", HUB);
        message.addProperty("M", "ReceiveMessage");
        message.add("A", args);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject frame = new JsonObject();
        frame.addProperty("C", String.valueOf(messageId.incrementAndGet()));
        frame.add("M", messages);
        for (Conn c : conns.values()) {
            if (c.rooms.contains(to)) {
                c.out.add(frame.toString());
            }
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        ReplacementServer.send(ex, 200, "application/json; charset=utf-8", ReplacementServer.bytes(body));
    }
}
