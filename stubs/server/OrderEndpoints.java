// Replacement server the app talks to in tests and in the start command (not the real backend):
// orders of a buyer at a chef (api/Order/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collection "orders" (id field "Id"; the OrderDetail fields UserId (the buyer), ChefId, DishId,
 * DishTitle, DishTitlePicture (of the dish when ordered), Quantity, DeliveryFee, TotalPrice,
 * ContactName, ContactAddress, ContactNumber, OrderRemark, DeliveryType (0 pickup, 1 delivery),
 * ArrivalTime, OrderTime, Latitude, Longitude, OrderStatus (model/OrderStatus: 1 created,
 * 2 accepted, 3 finished, 4 canceled), Payment (0 PayPal, 1 cash), TransactionId, Rating (the
 * buyer's Overall for the dish, 0 before), LastUpdate; plus BuyerRating, the chef's rating of the
 * buyer, 0 before). An order takes its quantity from the dish's RemainingQuantity; canceling gives
 * it back.
 */
public final class OrderEndpoints {
    static final int CREATED = 1, ACCEPTED = 2, FINISHED = 3, CANCELED = 4;
    private static final int TAB_CURRENT = 0, TAB_CONFIRMED = 1, DELIVERY = 1;
    private static final String[] ITEM_FIELDS = {"DeliveryType", "ArrivalTime", "DishTitle", "DishTitlePicture", "TotalPrice"};

    private OrderEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Order/GetPlaceOrderInfo", OrderEndpoints::placeOrderInfo);
        server.route("Order/AddOrder", OrderEndpoints::addOrder);
        server.route("Order/GetUserBuyingList", (req, ctx) -> list(req, ctx, true));
        server.route("Order/GetUserSellingList", (req, ctx) -> list(req, ctx, false));
        server.route("Order/GetOrderDetail", OrderEndpoints::detail);
        server.route("Order/UpdateOrderStatus", OrderEndpoints::updateStatus);
    }

    /** The order, if the user is its buyer or its chef; else NOT_FOUND / NOT_ALLOWED. */
    static JsonObject order(Ctx ctx, int user, int orderId) throws ApiError {
        JsonObject o = ctx.require("orders", orderId, "order");
        if (Ctx.num(o, "UserId") != user && Ctx.num(o, "ChefId") != user) {
            throw new ApiError(ApiError.NOT_ALLOWED, "This is not your order");
        }
        return o;
    }

    /**
     * ChefIdTokenRequest ("chefId") -> OrderContactInfo: the caller's contact (name, address,
     * mobile phone) to fill in, and whether the chef takes cash.
     */
    private static JsonElement placeOrderInfo(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        int chef = Ctx.num(ctx.require("users", Ctx.num(req, "chefId"), "chef"), "Id");
        JsonObject buyer = ctx.require("users", user, "user"), info = new JsonObject();
        info.addProperty("ContactName", FriendshipEndpoints.name(ctx, user));
        info.add("ContactAddress", buyer.get("Address"));
        info.add("ContactNumber", buyer.get("MobilePhone"));
        info.add("CashPay", UserEndpoints.settings(ctx, chef).get("CashPay"));
        return info;
    }

    /**
     * AddOrderModel: the caller orders Quantity of the chef's dish, to pick up (unless its
     * PickupAddress is "-1") or delivered (unless its DeliveryFee is -1); the chef is notified
     * (type NewOrder).
     */
    private static JsonElement addOrder(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), quantity = Ctx.num(req, "Quantity");
        JsonObject dish = DishEndpoints.dish(ctx, Ctx.num(req, "DishId"));
        int dishId = Ctx.num(dish, "Id"), chef = Ctx.num(dish, "UserId");
        if (chef != Ctx.num(req, "ChefId")) {
            throw new ApiError(ApiError.BAD_REQUEST, "This dish is not of that chef");
        }
        if (chef == user) {
            throw new ApiError(ApiError.NOT_ALLOWED, "You cannot order your own dish");
        }
        boolean delivery = Ctx.num(req, "DeliveryType") == DELIVERY;
        if (delivery ? Ctx.dbl(dish, "DeliveryFee") < 0 : "-1".equals(Ctx.str(dish, "PickupAddress"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "This dish cannot be " + (delivery ? "delivered" : "picked up"));
        }
        if (quantity < 1 || ctx.store.update("dishes", d -> Ctx.num(d, "Id") == dishId && Ctx.num(d, "RemainingQuantity") >= quantity,
                d -> d.addProperty("RemainingQuantity", Ctx.num(d, "RemainingQuantity") - quantity)) == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "Only " + Ctx.num(dish, "RemainingQuantity") + " left of this dish");
        }
        JsonObject o = Ctx.pick(req, "ChefId", "DishId", "Quantity", "DeliveryFee", "TotalPrice", "ContactName", "ContactAddress",
                "ContactNumber", "OrderRemark", "DeliveryType", "ArrivalTime", "Latitude", "Longitude", "Payment", "TransactionId");
        Ctx.orDefault(o, 0, "DeliveryFee", "TotalPrice", "Latitude", "Longitude");
        o.addProperty("UserId", user);
        o.add("DishTitle", dish.get("Title"));
        o.add("DishTitlePicture", dish.get("TitlePicture"));
        o.addProperty("OrderTime", Store.now());
        Ctx.orDefault(o, Store.now(), "ArrivalTime");
        o.addProperty("OrderStatus", CREATED);
        o.addProperty("Rating", 0);
        o.addProperty("BuyerRating", 0);
        o.addProperty("LastUpdate", Store.now());
        int id = ctx.store.insert("orders", "Id", o);
        DeviceEndpoints.notify(ctx, chef, user, 8, id, "New order",
                FriendshipEndpoints.name(ctx, user) + " ordered " + quantity + " x " + Ctx.str(dish, "Title"));
        return Ctx.OK;
    }

    /**
     * OrderQueryRequest / OrderStatusRequest -> UserBuyingsResult / UserSellingsResult: one page of
     * the caller's orders as buyer / as chef in the tab OrderState (model/OrderTab: 0 current =
     * created, 1 confirmed = accepted, 2 past = finished or canceled), the newest first.
     */
    private static JsonElement list(JsonObject req, Ctx ctx, boolean buying) throws ApiError {
        int user = ctx.requireUser(req), tab = Ctx.num(req, "OrderState");
        List<JsonObject> orders = ctx.store.where("orders", o -> Ctx.num(o, buying ? "UserId" : "ChefId") == user
                && tab(Ctx.num(o, "OrderStatus")) == tab);
        Collections.reverse(orders);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : Ctx.page(orders, Ctx.num(req, "QueryRounds"))) {
            JsonObject other = ctx.store.find("users", Store.eq("Id", Ctx.num(o, buying ? "ChefId" : "UserId")));
            JsonObject item = Ctx.pick(o, ITEM_FIELDS);
            item.add("OrderId", o.get("Id"));
            item.add("OrderQuantity", o.get("Quantity"));
            String who = buying ? "Chef" : "Buyer";
            item.add(who + "FirstName", other == null ? null : other.get("FirstName"));
            item.add(who + "LastName", other == null ? null : other.get("LastName"));
            item.add(buying ? "OverallDishRating" : "BuyerOverallRating", o.get(buying ? "Rating" : "BuyerRating"));
            items.add(item);
        }
        return Ctx.wrap(buying ? "UserBuyingList" : "UserSellingList", Ctx.array(items));
    }

    private static int tab(int status) {
        return status == CREATED ? TAB_CURRENT : status == ACCEPTED ? TAB_CONFIRMED : 2;
    }

    /** OrderIdRequest -> OrderDetail of an order of the caller's (as buyer or chef). */
    private static JsonElement detail(JsonObject req, Ctx ctx) throws ApiError {
        JsonObject o = order(ctx, ctx.requireUser(req), Ctx.num(req, "OrderId"));
        o.remove("BuyerRating");
        return o;
    }

    /**
     * OrderStatusRequest2: created -&gt; accepted (by the chef; the buyer is notified, type
     * AcceptOrder), created -&gt; canceled (by either; the other is notified, type CancelOrder),
     * accepted -&gt; finished (by either; the buyer is asked to rate the dish, type DishRating, and
     * the chef to rate the buyer, type BuyerRating).
     */
    private static JsonElement updateStatus(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), next = Ctx.num(req, "OrderStatus");
        JsonObject o = order(ctx, user, Ctx.num(req, "OrderId"));
        int id = Ctx.num(o, "Id"), status = Ctx.num(o, "OrderStatus"), buyer = Ctx.num(o, "UserId"), chef = Ctx.num(o, "ChefId");
        boolean allowed = status == CREATED && (next == ACCEPTED && user == chef || next == CANCELED)
                || status == ACCEPTED && next == FINISHED;
        if (!allowed || ctx.store.update("orders", x -> Ctx.num(x, "Id") == id && Ctx.num(x, "OrderStatus") == status, x -> {
            x.addProperty("OrderStatus", next);
            x.addProperty("LastUpdate", Store.now());
        }) == 0) {
            throw new ApiError(ApiError.NOT_ALLOWED, "This order cannot go from status " + status + " to " + next);
        }
        String title = Ctx.str(o, "DishTitle");
        if (next == ACCEPTED) {
            DeviceEndpoints.notify(ctx, buyer, chef, 9, id, "Order accepted", "Your order of " + title + " is accepted");
        } else if (next == CANCELED) {
            ctx.store.update("dishes", Store.eq("Id", Ctx.num(o, "DishId")),
                    d -> d.addProperty("RemainingQuantity", Ctx.num(d, "RemainingQuantity") + Ctx.num(o, "Quantity")));
            DeviceEndpoints.notify(ctx, user == buyer ? chef : buyer, user, 10, id, "Order canceled", "The order of " + title + " is canceled");
        } else {
            DeviceEndpoints.notify(ctx, buyer, chef, 3, id, "How was " + title + "?", "Please rate the dish");
            DeviceEndpoints.notify(ctx, chef, buyer, 4, id, "Order finished", "Please rate " + FriendshipEndpoints.name(ctx, buyer));
        }
        return Ctx.OK;
    }
}
