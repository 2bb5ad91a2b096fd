// Replacement server the app talks to in tests and in the start command (not the real backend):
// ratings of a finished order: the buyer's of the dish and chef, the chef's of the buyer (api/Rating/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collections "dishRatings" (id field "Id"; the ChefReviewRequest fields OrderId, ChefOverall,
 * Presentation, Freshness, Taste, Price, Overall, Comment, plus DishId, ChefId, UserId (the buyer),
 * CreateTime) and "buyerRatings" (id field "Id"; the BuyerReviewRequest fields OrderId,
 * BuyerOverall, Comment, plus ChefId, UserId (the buyer), CreateTime): one of each per order.
 * A rating also sets the order's Rating / BuyerRating, the dish's Rating (the average Overall) and
 * the rated user's Rating (the average ChefOverall of the dishRatings of the chef and BuyerOverall
 * of the buyerRatings of the buyer).
 */
public final class RatingEndpoints {
    private RatingEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Rating/AddOrUpdateDishRating", RatingEndpoints::rateDish);
        server.route("Rating/AddOrUpdateBuyerRating", RatingEndpoints::rateBuyer);
        server.route("Rating/GetBuyingMyReviews", (req, ctx) -> reviews(ctx, ctx.requireUser(req), true));
        server.route("Rating/GetSellingMyReviews", (req, ctx) -> reviews(ctx, ctx.requireUser(req), false));
    }

    /** The number of ratings the user got, as chef and as buyer. */
    public static int reviewsCount(Ctx ctx, int user) {
        return ctx.store.where("dishRatings", Store.eq("ChefId", user)).size() + ctx.store.where("buyerRatings", Store.eq("UserId", user)).size();
    }

    /** ChefReviewRequest: the buyer of a finished order rates its dish and chef. */
    private static JsonElement rateDish(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject order = finished(ctx, user, Ctx.num(req, "OrderId"), "UserId");
        JsonObject r = Ctx.pick(req, "OrderId", "ChefOverall", "Presentation", "Freshness", "Taste", "Price", "Overall", "Comment");
        Ctx.copy(order, r, "DishId", "ChefId", "UserId");
        save(ctx, "dishRatings", r, order, "Rating", Ctx.num(req, "Overall"));
        int dish = Ctx.num(order, "DishId"), chef = Ctx.num(order, "ChefId");
        int average = average(ctx.store.where("dishRatings", Store.eq("DishId", dish)), "Overall");
        ctx.store.update("dishes", Store.eq("Id", dish), d -> d.addProperty("Rating", average));
        updateUserRating(ctx, chef);
        DeviceEndpoints.markRead(ctx, user, Ctx.num(req, "PushNotifId"));
        return Ctx.OK;
    }

    /** BuyerReviewRequest: the chef of a finished order rates its buyer. */
    private static JsonElement rateBuyer(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject order = finished(ctx, user, Ctx.num(req, "OrderId"), "ChefId");
        JsonObject r = Ctx.pick(req, "OrderId", "BuyerOverall", "Comment");
        Ctx.copy(order, r, "ChefId", "UserId");
        save(ctx, "buyerRatings", r, order, "BuyerRating", Ctx.num(req, "BuyerOverall"));
        updateUserRating(ctx, Ctx.num(order, "UserId"));
        DeviceEndpoints.markRead(ctx, user, Ctx.num(req, "PushNotifId"));
        return Ctx.OK;
    }

    /** The finished order whose field (UserId: buyer, ChefId: chef) is the caller. */
    private static JsonObject finished(Ctx ctx, int user, int orderId, String role) throws ApiError {
        JsonObject order = OrderEndpoints.order(ctx, user, orderId);
        if (Ctx.num(order, role) != user || Ctx.num(order, "OrderStatus") != OrderEndpoints.FINISHED) {
            throw new ApiError(ApiError.NOT_ALLOWED, "Only a finished order can be rated, by its " + (role.equals("UserId") ? "buyer" : "chef"));
        }
        return order;
    }

    /** Adds or replaces the order's rating in the collection and notes the score on the order. */
    private static void save(Ctx ctx, String collection, JsonObject rating, JsonObject order, String orderField, int score) throws ApiError {
        if (score < 1 || score > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "Give 1 to 5 stars");
        }
        int orderId = Ctx.num(order, "Id");
        rating.addProperty("CreateTime", Store.now());
        ctx.store.remove(collection, Store.eq("OrderId", orderId));
        ctx.store.insert(collection, "Id", rating);
        ctx.store.update("orders", Store.eq("Id", orderId), o -> o.addProperty(orderField, score));
    }

    private static void updateUserRating(Ctx ctx, int user) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : ctx.store.where("dishRatings", Store.eq("ChefId", user))) {
            all.add(Ctx.wrap("Score", r.get("ChefOverall")));
        }
        for (JsonObject r : ctx.store.where("buyerRatings", Store.eq("UserId", user))) {
            all.add(Ctx.wrap("Score", r.get("BuyerOverall")));
        }
        int average = average(all, "Score");
        ctx.store.update("users", Store.eq("Id", user), u -> u.addProperty("Rating", average));
    }

    /** The rounded average of the field, 0 for none. */
    private static int average(List<JsonObject> items, String field) {
        return items.isEmpty() ? 0 : (int) Math.round(items.stream().mapToInt(o -> Ctx.num(o, field)).average().orElse(0));
    }

    /**
     * ReviewListResponse (buying: the chefs' ratings of the caller as buyer) or SellerReviewsResult
     * (selling: the buyers' ratings of the caller's dishes), the newest first.
     */
    private static JsonElement reviews(Ctx ctx, int user, boolean buying) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : ctx.store.where(buying ? "buyerRatings" : "dishRatings", Store.eq(buying ? "UserId" : "ChefId", user))) {
            JsonObject other = ctx.store.find("users", Store.eq("Id", Ctx.num(r, buying ? "ChefId" : "UserId")));
            String who = buying ? "Chef" : "Buyer";
            JsonObject item = new JsonObject();
            for (String f : new String[]{"FirstName", "LastName", "Picture"}) {
                item.add(who + f, other == null ? null : other.get(f));
            }
            item.add(buying ? "BuyerRating" : "DishRating", r.get(buying ? "BuyerOverall" : "Overall"));
            item.add("CreateTime", r.get("CreateTime"));
            list.add(item);
        }
        Collections.reverse(list);
        return Ctx.wrap(buying ? "BuyingMyReviewList" : "SellingMyReviewList", Ctx.array(list));
    }
}
