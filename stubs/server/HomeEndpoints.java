// Replacement server the app talks to in tests and in the start command (not the real backend):
// the home feed, the dish page and the searches (api/Home/...), answered from "dishes" and "users".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Owns no collection. Lists page by QueryRounds (0 = the first page of 10). */
public final class HomeEndpoints {
    private static final int ACTIVE_USER = 2, PICKUP = 1, DELIVERY = 2;
    private static final int SORT_DISTANCE = 1, SORT_PRICE = 2, SORT_RATING = 3, DESCENDING = 1;

    private HomeEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Home/GetFavouriteDishs", (req, ctx) ->
                dishPage(ctx, DishEndpoints.favoriteDishes(ctx, ctx.requireUser(req)), Ctx.num(req, "QueryRounds")));
        server.route("Home/GetNearbyDishs", HomeEndpoints::nearby);
        server.route("Home/GetNewChefs", HomeEndpoints::newChefs);
        server.route("Home/GetNewDishs", HomeEndpoints::newDishs);
        server.route("Home/GetHomeDishDetail", HomeEndpoints::dishDetail);
        server.route("Home/Search", HomeEndpoints::search);
        server.route("Home/SearchDish", HomeEndpoints::searchDish);
        server.route("Home/SearchUser", HomeEndpoints::searchUser);
    }

    /** True for a blank keyword or one that the user's "first last" name contains (any case). */
    public static boolean nameMatches(JsonObject user, String keyword) {
        return contains(Ctx.str(user, "FirstName") + " " + Ctx.str(user, "LastName"), keyword);
    }

    private static boolean contains(String text, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || text != null && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    /** {"ChefDishModels": [DishModel]} of one page of the dishes. */
    private static JsonObject dishPage(Ctx ctx, List<JsonObject> dishes, int round) {
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject d : Ctx.page(dishes, round)) {
            JsonObject chef = chef(ctx, d);
            JsonObject m = Ctx.pick(d, "Id", "UserId", "Title", "TitlePicture", "Description", "Price");
            m.add("DishRating", d.get("Rating"));
            m.add("DishStatus", d.get("Status"));
            Ctx.copy(chef, m, "FirstName", "LastName");
            m.add("UserStatus", chef.get("Status"));
            models.add(m);
        }
        return Ctx.wrap("ChefDishModels", Ctx.array(models));
    }

    /** NearbySearchRequest -> ChefDishResultModel: the nearest dishes to Latitude/Longitude first. */
    private static JsonElement nearby(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        double lat = Ctx.dbl(req, "Latitude"), lng = Ctx.dbl(req, "Longitude");
        List<JsonObject> dishes = DishEndpoints.dishes(ctx, d -> true);
        dishes.sort(Comparator.comparingDouble(d -> distance(d, lat, lng)));
        return dishPage(ctx, dishes, Ctx.num(req, "QueryRounds"));
    }

    /** QueryRoundsTokenRequest -> ChefDishPageModel: the newest dishes first. */
    private static JsonElement newDishs(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        List<JsonObject> dishes = DishEndpoints.dishes(ctx, d -> true);
        Collections.reverse(dishes);
        return dishPage(ctx, dishes, Ctx.num(req, "QueryRounds"));
    }

    /** QueryRoundsAuthRequest -> ChefListModel: active users with dishes, but the caller, the newest first. */
    private static JsonElement newChefs(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        List<JsonObject> chefs = ctx.store.where("users", u -> Ctx.num(u, "Id") != user && Ctx.num(u, "Status") == ACTIVE_USER
                && !DishEndpoints.dishes(ctx, Store.eq("UserId", Ctx.num(u, "Id"))).isEmpty());
        Collections.reverse(chefs);
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject u : Ctx.page(chefs, Ctx.num(req, "QueryRounds"))) {
            JsonObject m = UserEndpoints.profile(u);
            m.addProperty("UserRole", "PlusChef".equals(Ctx.str(u, "UserRole")) ? 2 : 1);
            m.addProperty("IsFriend", FriendshipEndpoints.areFriends(ctx, user, Ctx.num(u, "Id")));
            models.add(m);
        }
        return Ctx.wrap("ChefModels", Ctx.array(models));
    }

    /**
     * DishIdTokenRequest -> HomeDishResponse: the dish with its chef, the chef's delivery settings,
     * its photos and whether the caller favours it and is the chef's friend. Counts a view.
     */
    private static JsonElement dishDetail(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject dish = DishEndpoints.dish(ctx, Ctx.num(req, "DishId"));
        int id = Ctx.num(dish, "Id"), chefId = Ctx.num(dish, "UserId");
        ctx.store.update("dishes", Store.eq("Id", id), d -> d.addProperty("Views", Ctx.num(d, "Views") + 1));
        JsonObject chef = chef(ctx, dish), settings = UserEndpoints.settings(ctx, chefId);
        JsonObject detail = new JsonObject();
        detail.addProperty("ChefId", chefId);
        for (String f : new String[]{"FirstName", "LastName", "Suburb", "Address", "Picture", "Rating"}) {
            detail.add("Chef" + f, chef.get(f));
        }
        Ctx.copy(settings, detail, "DeliveryWithin", "OrderNotice");
        detail.addProperty("FavoriteState", DishEndpoints.isFavorite(ctx, user, id));
        detail.addProperty("IsFriend", FriendshipEndpoints.areFriends(ctx, user, chefId));
        Ctx.copy(dish, detail, "Id", "Title", "Description", "Price", "TotalQuantity", "RemainingQuantity", "AvailableDates",
                "PickupTime", "PickupAddress", "Latitude", "Longitude", "DeliveryFee", "Rating");
        detail.add("DishAttachList", DishEndpoints.attachs(ctx, id));
        return Ctx.wrap("HomeDishDetail", detail);
    }

    /** SearchUserRequest -> SearchResult: the dishes whose title and the users whose name hold the keyword. */
    private static JsonElement search(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        String keyword = Ctx.str(req, "SearchKeyword");
        JsonObject r = new JsonObject();
        r.add("SearchDishResultList", dishSummaries(ctx, DishEndpoints.dishes(ctx, d -> contains(Ctx.str(d, "Title"), keyword))));
        r.add("SearchUserResultList", userSummaries(users(ctx, user, keyword)));
        return r;
    }

    /** SearchQueryRequest -> UserSearchResult: one page of the users whose name holds the keyword. */
    private static JsonElement searchUser(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        return Ctx.wrap("SearchUserResultList",
                userSummaries(Ctx.page(users(ctx, user, Ctx.str(req, "SearchKeyword")), Ctx.num(req, "QueryRounds"))));
    }

    /**
     * SearchDishRequest -> DishSearchResult: dishes whose title, description or tags hold the
     * keyword, in the category (or one of its subcategories), available on one of FilterDates
     * (yyMMdd,...; a dish without dates is always available), of one of FilterSelectTypeIds and
     * FilterServesWithIds (ids,...), offering FilterShippingType (1 pickup, 2 delivery, 0 any),
     * sorted by SortingItem (SearchSortItem) in SortingType (SortOrder); one page.
     */
    private static JsonElement searchDish(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        String keyword = Ctx.str(req, "SearchKeyword");
        int category = Ctx.num(req, "SearchCategoryId"), shipping = Ctx.num(req, "FilterShippingType");
        List<String> dates = list(req, "FilterDates"), types = list(req, "FilterSelectTypeIds"), serves = list(req, "FilterServesWithIds");
        List<JsonObject> dishes = DishEndpoints.dishes(ctx, d -> {
            int c = Ctx.num(d, "DishCategoryId");
            String available = Ctx.str(d, "AvailableDates"), pickup = Ctx.str(d, "PickupAddress");
            return (contains(Ctx.str(d, "Title"), keyword) || contains(Ctx.str(d, "Description"), keyword)
                    || contains(Ctx.str(d, "Tags"), keyword))
                    && (category == 0 || c == category || DishEndpoints.parentCategory(c) == category)
                    && (dates.isEmpty() || available == null || available.isEmpty() || available.equals("-1")
                    || !Collections.disjoint(dates, Arrays.asList(available.split(","))))
                    && (types.isEmpty() || types.contains(Ctx.str(d, "SelectTypeId")))
                    && (serves.isEmpty() || serves.contains(Ctx.str(d, "ServesWithId")))
                    && (shipping != PICKUP || pickup != null && !pickup.isEmpty() && !pickup.equals("-1"))
                    && (shipping != DELIVERY || Ctx.dbl(d, "DeliveryFee") >= 0);
        });
        int sort = Ctx.num(req, "SortingItem");
        double lat = Ctx.dbl(req, "SearchLatitude"), lng = Ctx.dbl(req, "SearchLongitude");
        Comparator<JsonObject> order = sort == SORT_DISTANCE && req.has("SearchLatitude") ? Comparator.comparingDouble(d -> distance(d, lat, lng))
                : sort == SORT_PRICE ? Comparator.comparingDouble(d -> Ctx.dbl(d, "Price"))
                : sort == SORT_RATING ? Comparator.comparingInt(d -> Ctx.num(d, "Rating")) : null;
        if (order != null) {
            dishes.sort(Ctx.num(req, "SortingType") == DESCENDING ? order.reversed() : order);
        }
        return Ctx.wrap("SearchDishResultList", dishSummaries(ctx, Ctx.page(dishes, Ctx.num(req, "QueryRounds"))));
    }

    /** The comma-separated values of a field, empty when absent. */
    private static List<String> list(JsonObject req, String field) {
        String s = Ctx.str(req, field);
        List<String> values = new ArrayList<>();
        for (String v : s == null ? new String[0] : s.split(",")) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    /** Active users but the caller whose name holds the keyword. */
    private static List<JsonObject> users(Ctx ctx, int caller, String keyword) {
        return ctx.store.where("users", u -> Ctx.num(u, "Id") != caller && Ctx.num(u, "Status") == ACTIVE_USER && nameMatches(u, keyword));
    }

    private static JsonElement dishSummaries(Ctx ctx, List<JsonObject> dishes) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : dishes) {
            JsonObject chef = chef(ctx, d);
            JsonObject s = Ctx.pick(d, "Title", "Price", "TitlePicture");
            s.add("DishId", d.get("Id"));
            s.add("DishRating", d.get("Rating"));
            s.add("ChefFirstName", chef.get("FirstName"));
            s.add("ChefLastName", chef.get("LastName"));
            list.add(s);
        }
        return Ctx.array(list);
    }

    private static JsonElement userSummaries(List<JsonObject> users) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject s = Ctx.pick(u, "FirstName", "LastName", "Profile", "Picture", "Rating");
            s.add("UserId", u.get("Id"));
            list.add(s);
        }
        return Ctx.array(list);
    }

    /** The dish's chef as stored (an empty object if the user is gone). */
    private static JsonObject chef(Ctx ctx, JsonObject dish) {
        JsonObject u = ctx.store.find("users", Store.eq("Id", Ctx.num(dish, "UserId")));
        return u == null ? new JsonObject() : u;
    }

    private static double distance(JsonObject dish, double lat, double lng) {
        return DistanceMatrix.metres(lat, lng, Ctx.dbl(dish, "Latitude"), Ctx.dbl(dish, "Longitude"));
    }
}
