// Replacement server the app talks to in tests and in the start command (not the real backend):
// friendships ("connections") between users (api/Friendship/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection "friendships" (id field "Id"; RequesterId, AccepterId, Status as model/RequestState:
 * 0 broken off, 1 requested, 2 accepted; LastUpdate): at most one per pair of users.
 */
public final class FriendshipEndpoints {
    private static final int BREAK_OFF = 0, REQUESTED = 1, ACCEPTED = 2;

    private FriendshipEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Friendship/RequestFriendship", FriendshipEndpoints::request);
        server.route("Friendship/AcceptFriendship", FriendshipEndpoints::accept);
        server.route("Friendship/BreakOffFriendship", FriendshipEndpoints::breakOff);
        server.route("Friendship/SearchUserFriendships", FriendshipEndpoints::search);
    }

    public static boolean areFriends(Ctx ctx, int a, int b) {
        JsonObject f = between(ctx, a, b);
        return f != null && Ctx.num(f, "Status") == ACCEPTED;
    }

    /** The users whose friendship with the user is accepted. */
    public static List<Integer> friends(Ctx ctx, int user) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject f : ctx.store.where("friendships", Store.eq("Status", ACCEPTED))) {
            if (Ctx.num(f, "RequesterId") == user || Ctx.num(f, "AccepterId") == user) {
                ids.add(other(f, user));
            }
        }
        return ids;
    }

    /**
     * AcceptOrderRequest (AccepterId): asks that user for friendship and notifies them (type
     * RequestFriend). Nothing changes between friends.
     */
    private static JsonElement request(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), other = Ctx.num(req, "AccepterId");
        ctx.require("users", other, "user");
        if (other == user) {
            throw new ApiError(ApiError.BAD_REQUEST, "You cannot befriend yourself");
        }
        JsonObject f = between(ctx, user, other);
        if (f != null && Ctx.num(f, "Status") == ACCEPTED) {
            return Ctx.OK;
        }
        JsonObject n = new JsonObject();
        n.addProperty("RequesterId", user);
        n.addProperty("AccepterId", other);
        n.addProperty("Status", REQUESTED);
        n.addProperty("LastUpdate", Store.now());
        if (f == null) {
            ctx.store.insert("friendships", "Id", n);
        } else {
            ctx.store.update("friendships", Store.eq("Id", Ctx.num(f, "Id")), x -> n.entrySet().forEach(e -> x.add(e.getKey(), e.getValue())));
        }
        DeviceEndpoints.notify(ctx, other, user, 1, null, "Friend request", name(ctx, user) + " wants to be your friend");
        return Ctx.OK;
    }

    /**
     * PushSettingRequest (RequesterId, PushNotifId): the caller accepts that user's request (or
     * renews a broken-off friendship with that user) and the requester is notified (type
     * AcceptFriend).
     */
    private static JsonElement accept(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), requester = Ctx.num(req, "RequesterId");
        JsonObject f = between(ctx, user, requester);
        if (f == null || requester == user || Ctx.num(f, "Status") == REQUESTED && Ctx.num(f, "AccepterId") != user) {
            throw new ApiError(ApiError.NOT_FOUND, "No friend request from this user to accept");
        }
        if (Ctx.num(f, "Status") == ACCEPTED) {
            return Ctx.OK;
        }
        ctx.store.update("friendships", Store.eq("Id", Ctx.num(f, "Id")), x -> {
            x.addProperty("Status", ACCEPTED);
            x.addProperty("LastUpdate", Store.now());
        });
        DeviceEndpoints.markRead(ctx, user, Ctx.num(req, "PushNotifId"));
        DeviceEndpoints.notify(ctx, requester, user, 7, null, "Friend request accepted", name(ctx, user) + " is now your friend");
        return Ctx.OK;
    }

    /** AddFriendModel (FriendId): ends the caller's friendship (or request) with that user. */
    private static JsonElement breakOff(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject f = between(ctx, user, Ctx.num(req, "FriendId"));
        if (f == null) {
            throw new ApiError(ApiError.NOT_FOUND, "You are not friends with this user");
        }
        ctx.store.update("friendships", Store.eq("Id", Ctx.num(f, "Id")), x -> {
            x.addProperty("Status", BREAK_OFF);
            x.addProperty("LastUpdate", Store.now());
        });
        return Ctx.OK;
    }

    /**
     * SearchChefRequest -> FriendshipResult: the caller's friendships in every state as
     * UserProfileModel (UserId = the other user), filtered by a keyword in the other's name.
     */
    private static JsonElement search(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        String keyword = Ctx.str(req, "SearchKeyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : ctx.store.where("friendships", x -> Ctx.num(x, "RequesterId") == user || Ctx.num(x, "AccepterId") == user)) {
            JsonObject other = ctx.store.find("users", Store.eq("Id", other(f, user)));
            if (other != null && HomeEndpoints.nameMatches(other, keyword)) {
                JsonObject m = Ctx.pick(other, "FirstName", "LastName", "MobilePhone", "Address", "Picture");
                m.add("RequesterId", f.get("RequesterId"));
                m.add("UserId", other.get("Id"));
                m.add("Status", f.get("Status"));
                list.add(m);
            }
        }
        return Ctx.wrap("FriendshipExtentList", Ctx.array(list));
    }

    private static JsonObject between(Ctx ctx, int a, int b) {
        return ctx.store.find("friendships", f -> Ctx.num(f, "RequesterId") == a && Ctx.num(f, "AccepterId") == b
                || Ctx.num(f, "RequesterId") == b && Ctx.num(f, "AccepterId") == a);
    }

    private static int other(JsonObject f, int user) {
        return Ctx.num(f, "RequesterId") == user ? Ctx.num(f, "AccepterId") : Ctx.num(f, "RequesterId");
    }

    static String name(Ctx ctx, int user) {
        JsonObject u = ctx.store.find("users", Store.eq("Id", user));
        return u == null ? "Someone" : (Ctx.str(u, "FirstName") + " " + Ctx.str(u, "LastName")).trim();
    }
}
