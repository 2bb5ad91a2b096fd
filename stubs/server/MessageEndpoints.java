// Replacement server the app talks to in tests and in the start command (not the real backend):
// the chat threads and the chat list (api/Message/...), read from what the chat hub stored.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the collection "messages" that ChatHub fills (id field "Id"; SenderId, ReceiverId,
 * Message, CreateTime).
 */
public final class MessageEndpoints {
    private MessageEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Message/GetUserChatMessages", MessageEndpoints::thread);
        server.route("Message/SearchUserChatList", MessageEndpoints::chatList);
    }

    /**
     * ChatMessageRequest -> ChatThreadResult: the other user and the messages between the two,
     * the oldest first; SenderId tells the caller's own (sent) from the other's (received).
     */
    private static JsonElement thread(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), other = Ctx.num(req, "ChatToUserID");
        JsonObject u = ctx.require("users", other, "user"), r = new JsonObject();
        for (String f : new String[]{"FirstName", "LastName", "Picture"}) {
            r.add("ChatToUser" + f, u.get(f));
        }
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject m : ctx.store.where("messages", m -> between(m, user, other))) {
            messages.add(Ctx.pick(m, "SenderId", "Message", "CreateTime"));
        }
        r.add("Message", Ctx.array(messages));
        return r;
    }

    /**
     * SearchFriendRequest -> ChatListResult: one entry per user the caller has chatted with, whose
     * name holds the keyword, with the last message; the latest conversation first.
     */
    private static JsonElement chatList(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        String keyword = Ctx.str(req, "SearchKeyword");
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : ctx.store.where("messages", m -> Ctx.num(m, "SenderId") == user || Ctx.num(m, "ReceiverId") == user)) {
            int other = Ctx.num(m, "SenderId") == user ? Ctx.num(m, "ReceiverId") : Ctx.num(m, "SenderId");
            last.remove(other);
            last.put(other, m);
        }
        List<JsonObject> items = new ArrayList<>();
        last.forEach((other, m) -> {
            JsonObject u = ctx.store.find("users", Store.eq("Id", other));
            if (u != null && HomeEndpoints.nameMatches(u, keyword)) {
                JsonObject item = Ctx.pick(u, "FirstName", "LastName", "Picture");
                item.addProperty("UserId", other);
                Ctx.copy(m, item, "Message", "CreateTime");
                items.add(0, item);
            }
        });
        return Ctx.wrap("ChatList", Ctx.array(items));
    }

    private static boolean between(JsonObject m, int a, int b) {
        return Ctx.num(m, "SenderId") == a && Ctx.num(m, "ReceiverId") == b || Ctx.num(m, "SenderId") == b && Ctx.num(m, "ReceiverId") == a;
    }
}
