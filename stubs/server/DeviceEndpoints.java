// Replacement server the app talks to in tests and in the start command (not the real backend):
// devices, the user's location and the push notifications (api/Device/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collections: "devices" (id field "Id"; UserId, DeviceType, NotifToken, LastUpdate: one per user
 * and device type) and "notifications" (id field "Id"; UserId = the receiver, SenderId, Type as
 * fcm/NotificationType, Option as the push payload carries it (an order, dish or request id as
 * text, or null), Title, Body, ReadStatus 0 unread / 1 read / 2 deleted, LastUpdate).
 * AddOrUpdateLocation keeps Latitude/Longitude on the user ("users").
 */
public final class DeviceEndpoints {
    private static final int UNREAD = 0, READ = 1, DELETED = 2;

    private DeviceEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Device/AddOrUpdateDevice", DeviceEndpoints::addOrUpdateDevice);
        server.route("Device/DeleteDevice", DeviceEndpoints::deleteDevice);
        server.route("Device/AddOrUpdateLocation", DeviceEndpoints::addOrUpdateLocation);
        server.route("Device/GetUnreadPushNotifCount", DeviceEndpoints::unreadCount);
        server.route("Device/GetUserPushNotifs", DeviceEndpoints::notifications);
        server.route("Device/UpdatePushNotif", DeviceEndpoints::updateNotification);
    }

    /**
     * Stores a notification for user "to" from user "from" (the push the backend would send to the
     * user's devices, also logged); returns its id. option: null or the id the type carries.
     */
    public static int notify(Ctx ctx, int to, int from, int type, Object option, String title, String body) {
        JsonObject n = new JsonObject();
        n.addProperty("UserId", to);
        n.addProperty("SenderId", from);
        n.addProperty("Type", type);
        n.addProperty("Option", option == null ? null : String.valueOf(option));
        n.addProperty("Title", title);
        n.addProperty("Body", body);
        n.addProperty("ReadStatus", UNREAD);
        n.addProperty("LastUpdate", Store.now());
        int id = ctx.store.insert("notifications", "Id", n);
        ctx.server.log("push to user " + to + " (" + ctx.store.where("devices", Store.eq("UserId", to)).size() + " devices): type " + type + ", " + title + ": " + body);
        return id;
    }

    /** Marks the caller's notification read (a call that names the notification it answers). */
    public static void markRead(Ctx ctx, int userId, int notifId) {
        ctx.store.update("notifications", n -> Ctx.num(n, "Id") == notifId && Ctx.num(n, "UserId") == userId
                && Ctx.num(n, "ReadStatus") == UNREAD, n -> n.addProperty("ReadStatus", READ));
    }

    /** DeviceRegistrationRequest: the device's push token. */
    private static JsonElement addOrUpdateDevice(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), type = Ctx.num(req, "DeviceType");
        String token = Ctx.str(req, "NotifToken");
        if (ctx.store.update("devices", d -> Ctx.num(d, "UserId") == user && Ctx.num(d, "DeviceType") == type, d -> {
            d.addProperty("NotifToken", token);
            d.addProperty("LastUpdate", Store.now());
        }) == 0) {
            JsonObject d = new JsonObject();
            d.addProperty("UserId", user);
            d.addProperty("DeviceType", type);
            d.addProperty("NotifToken", token);
            d.addProperty("LastUpdate", Store.now());
            ctx.store.insert("devices", "Id", d);
        }
        return Ctx.OK;
    }

    /** DeviceRegisterModel (sign-out): forgets the caller's device of that type. */
    private static JsonElement deleteDevice(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), type = Ctx.num(req, "DeviceType");
        ctx.store.remove("devices", d -> Ctx.num(d, "UserId") == user && Ctx.num(d, "DeviceType") == type);
        return Ctx.OK;
    }

    /** DeviceLocationRequest: the caller's last known position. */
    private static JsonElement addOrUpdateLocation(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        ctx.store.update("users", Store.eq("Id", user), u -> {
            u.add("Latitude", req.get("Latitude"));
            u.add("Longitude", req.get("Longitude"));
        });
        return Ctx.OK;
    }

    /** GetNotificationsRequest -> the number of the caller's unread notifications. */
    private static JsonElement unreadCount(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        return new JsonPrimitive(mine(ctx, user).stream().filter(n -> Ctx.num(n, "ReadStatus") == UNREAD).count());
    }

    /** GetCouponsRequest -> NotificationListResult: the caller's notifications, newest first, with the sender. */
    private static JsonElement notifications(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : mine(ctx, user)) {
            JsonObject sender = ctx.store.find("users", Store.eq("Id", Ctx.num(n, "SenderId")));
            JsonObject item = Ctx.pick(sender == null ? new JsonObject() : sender, "FirstName", "LastName", "Picture");
            items.add(Ctx.copy(n, item, "Id", "SenderId", "Type", "Option", "ReadStatus", "LastUpdate"));
        }
        Collections.reverse(items);
        return Ctx.wrap("PushNotifModelExtends", Ctx.array(items));
    }

    /** NotificationReadRequest: NotifReadStatus 1 read, 2 deleted. */
    private static JsonElement updateNotification(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), id = Ctx.num(req, "NotifId"), status = Ctx.num(req, "NotifReadStatus");
        if (status < UNREAD || status > DELETED) {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown read status " + status);
        }
        if (ctx.store.update("notifications", n -> Ctx.num(n, "Id") == id && Ctx.num(n, "UserId") == user,
                n -> n.addProperty("ReadStatus", status)) == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "No such notification");
        }
        return Ctx.OK;
    }

    /** The user's notifications that are not deleted, oldest first. */
    private static List<JsonObject> mine(Ctx ctx, int user) {
        return ctx.store.where("notifications", n -> Ctx.num(n, "UserId") == user && Ctx.num(n, "ReadStatus") != DELETED);
    }
}
