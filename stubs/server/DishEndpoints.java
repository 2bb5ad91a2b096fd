// Replacement server the app talks to in tests and in the start command (not the real backend):
// the dish catalogue, dishes, their photos, favourites, recommendations and special requests (api/Dish/...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Collections: "dishes" (id field "Id"; the DishListingModel fields UserId (the chef),
 * DishCategoryId, SelectTypeId, ServesWithId, Title, TitlePicture (the path of the first photo, ""
 * without one), Description, Price, TotalQuantity, RemainingQuantity, AvailableDates ("yyMMdd,..."
 * or "-1"), PickupTime ("HH:mm-HH:mm"), PickupAddress ("-1" = no pickup), Latitude, Longitude,
 * DeliveryFee (-1 = no delivery), Views, Rating (the average Overall of its ratings), Status
 * (2 active, 0 deleted: kept for its orders), LastUpdate; plus Tags of AddDishModel),
 * "dishAttachs" (id field "Id"; DishId, FileType, Status 2, LastUpdate: a photo, served at
 * "&lt;Id&gt;.&lt;FileType&gt;"), "favorites" (id field "Id"; UserId, DishId, LastUpdate) and
 * "specialRequests" (id field "Id"; the OrderInquiry fields UserId (who asks), Subject, Quantity,
 * Message, RequestTime).
 * The catalogue is fixed: the category tree CATEGORIES, the select types and the serves-with items.
 */
public final class DishEndpoints {
    /** {id, parent id (0 = top), name}. */
    private static final Object[][] CATEGORIES = {
            {1, 0, "Asian"}, {11, 1, "Chinese"}, {12, 1, "Japanese"}, {13, 1, "Indian"},
            {2, 0, "European"}, {21, 2, "Italian"}, {22, 2, "French"}, {23, 2, "Greek"},
            {3, 0, "Americas"}, {31, 3, "Mexican"}, {32, 3, "American"},
            {4, 0, "Desserts"}, {41, 4, "Cakes"}, {42, 4, "Pastries"}};
    /** Ids count from 1; id 1 stands for "nothing special" (the app leaves it out of a dish's tags). */
    private static final String[] SELECT_TYPES = {"Regular", "Vegetarian", "Vegan", "Gluten-free", "Halal"};
    private static final String[] SERVES_WITH = {"Nothing", "Rice", "Noodles", "Bread", "Salad"};
    static final int ACTIVE = 2, DELETED = 0;
    private static final String[] UPDATE_FIELDS = {"Title", "Description", "Tags", "Price", "AvailableDates", "PickupTime",
            "PickupAddress", "Latitude", "Longitude", "DeliveryFee"};

    private DishEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("Dish/GetDishCategory", DishEndpoints::categories);
        server.route("Dish/GetSelectType", (req, ctx) -> catalogue(req, ctx, "SelectTypeList", SELECT_TYPES));
        server.route("Dish/GetServesWith", (req, ctx) -> catalogue(req, ctx, "ServesWithList", SERVES_WITH));
        server.route("Dish/AddDish", DishEndpoints::addDish);
        server.route("Dish/UpdateDish", DishEndpoints::updateDish);
        server.route("Dish/DeleteDish", DishEndpoints::deleteDish);
        server.route("Dish/GetDishById", DishEndpoints::getDish);
        server.route("Dish/GetMyMenu", (req, ctx) -> menu(ctx, ctx.requireUser(req), null));
        server.route("Dish/GetChefMenu", (req, ctx) -> menu(ctx, Ctx.num(req, "ChefId"), ctx.requireUser(req)));
        server.route("Dish/GetDishAttachs", DishEndpoints::getAttachs);
        server.route("Dish/AddDishAttach", DishEndpoints::addAttachs);
        server.route("Dish/UpdateDishAttach", DishEndpoints::updateAttachs);
        server.route("Dish/DeleteDishAttachs", DishEndpoints::deleteAttachs);
        server.route("Dish/RefreshDishTitlePicture", DishEndpoints::refreshTitlePicture);
        server.route("Dish/AddFavorite", DishEndpoints::addFavorite);
        server.route("Dish/DeleteFavorite", DishEndpoints::deleteFavorite);
        server.route("Dish/GetUserFavorites", DishEndpoints::favorites);
        server.route("Dish/RecommendDish", DishEndpoints::recommend);
        server.route("Dish/AddSpecialRequest", DishEndpoints::addSpecialRequest);
        server.route("Dish/GetSpecialRequestById", DishEndpoints::getSpecialRequest);
    }

    /** The dishes that are not deleted and match, in the order they were added. */
    public static List<JsonObject> dishes(Ctx ctx, Predicate<JsonObject> where) {
        return ctx.store.where("dishes", where.and(d -> Ctx.num(d, "Status") != DELETED));
    }

    /** A dish that is not deleted, else NOT_FOUND. */
    public static JsonObject dish(Ctx ctx, int id) throws ApiError {
        JsonObject d = ctx.require("dishes", id, "dish");
        if (Ctx.num(d, "Status") == DELETED) {
            throw new ApiError(ApiError.NOT_FOUND, "This dish was deleted");
        }
        return d;
    }

    /** The parent of a category id, 0 for a top category or an unknown id. */
    public static int parentCategory(int id) {
        for (Object[] c : CATEGORIES) {
            if ((int) c[0] == id) {
                return (int) c[1];
            }
        }
        return 0;
    }

    /** The dish's photos, as DishAttachListModel/HomeDishDetail list them. */
    public static JsonArray attachs(Ctx ctx, int dishId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : ctx.store.where("dishAttachs", Store.eq("DishId", dishId))) {
            list.add(Ctx.pick(a, "Id", "FileType", "Status"));
        }
        return Ctx.array(list);
    }

    /** AuthOnlyRequest -> DishCategoryListModel: the tree of two levels. */
    private static JsonElement categories(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        JsonArray top = new JsonArray();
        for (Object[] c : CATEGORIES) {
            JsonObject node = category(c);
            if ((int) c[1] == 0) {
                JsonArray subs = new JsonArray();
                for (Object[] s : CATEGORIES) {
                    if (s[1].equals(c[0])) {
                        subs.add(category(s));
                    }
                }
                node.add("SubDishCategoryList", subs);
                top.add(node);
            }
        }
        return Ctx.wrap("HierarchyDishCategoryList", top);
    }

    private static JsonObject category(Object[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", (int) c[0]);
        o.addProperty("ParentID", (int) c[1]);
        o.addProperty("Name", (String) c[2]);
        o.addProperty("Status", ACTIVE);
        return o;
    }

    /** SelectTypeResult / ServesWithResult: {list: [{Id, Name, Status}]}. */
    private static JsonElement catalogue(JsonObject req, Ctx ctx, String list, String[] names) throws ApiError {
        ctx.requireUser(req);
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", i + 1);
            o.addProperty("Name", names[i]);
            o.addProperty("Status", ACTIVE);
            items.add(o);
        }
        return Ctx.wrap(list, items);
    }

    /** AddDishModel -> DishIdResultModel: a new dish of the caller. */
    private static JsonElement addDish(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        String title = Ctx.str(req, "Title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "The dish needs a title");
        }
        if (parentCategory(Ctx.num(req, "DishCategoryId")) == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "Choose a category for the dish");
        }
        JsonObject dish = Ctx.pick(req, "DishCategoryId", "SelectTypeId", "ServesWithId", "Title", "Tags", "Description",
                "Price", "TotalQuantity", "RemainingQuantity", "AvailableDates", "PickupTime", "PickupAddress", "Latitude",
                "Longitude", "DeliveryFee");
        Ctx.orDefault(dish, 0, "Price", "Latitude", "Longitude");
        Ctx.orDefault(dish, -1, "DeliveryFee");
        String pickup = Ctx.str(dish, "PickupAddress");
        if (pickup == null || pickup.isEmpty()) {
            dish.addProperty("PickupAddress", "-1");
        }
        Ctx.orDefault(dish, "-1", "AvailableDates");
        dish.addProperty("UserId", user);
        dish.addProperty("TitlePicture", "");
        dish.addProperty("Views", 0);
        dish.addProperty("Rating", 0);
        dish.addProperty("Status", ACTIVE);
        dish.addProperty("LastUpdate", Store.now());
        return dishId(ctx.store.insert("dishes", "Id", dish));
    }

    /** UpdateDishRequest -> DishIdModel. The quantities change only with IsEditQuantity. */
    private static JsonElement updateDish(JsonObject req, Ctx ctx) throws ApiError {
        int id = ownDish(ctx, ctx.requireUser(req), Ctx.num(req, "DishId"));
        ctx.store.update("dishes", Store.eq("Id", id), d -> {
            for (String f : new String[]{"DishCategoryId", "SelectTypeId", "ServesWithId"}) {
                if (Ctx.num(req, f) > 0) {
                    d.add(f, req.get(f));
                }
            }
            for (String f : UPDATE_FIELDS) {
                if (Ctx.str(req, f) != null) {
                    d.add(f, req.get(f));
                }
            }
            if (Ctx.bool(req, "IsEditQuantity")) {
                d.add("TotalQuantity", req.get("TotalQuantity"));
                d.add("RemainingQuantity", req.get("RemainingQuantity"));
            }
            d.addProperty("LastUpdate", Store.now());
        });
        return dishId(id);
    }

    /** DishRequestModel ("DishID") -> DishIdResponseModel. */
    private static JsonElement deleteDish(JsonObject req, Ctx ctx) throws ApiError {
        int id = ownDish(ctx, ctx.requireUser(req), Ctx.num(req, "DishID"));
        ctx.store.update("dishes", Store.eq("Id", id), d -> d.addProperty("Status", DELETED));
        return dishId(id);
    }

    /** DishIdAuthRequest -> DishListingModel. */
    private static JsonElement getDish(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        return dish(ctx, Ctx.num(req, "DishId"));
    }

    /**
     * The chef's profile and dishes: ChefProfileModel for the caller's own menu (viewer null),
     * UserDetailModel with IsFriend for another chef's.
     */
    private static JsonElement menu(Ctx ctx, int chefId, Integer viewer) throws ApiError {
        JsonObject chef = ctx.require("users", chefId, "chef");
        JsonObject m = Ctx.pick(chef, "FirstName", "LastName", "Profile", "Picture");
        m.add("UserRating", chef.get("Rating"));
        if (viewer != null) {
            m.addProperty("IsFriend", FriendshipEndpoints.areFriends(ctx, viewer, chefId));
        }
        m.add("DishModels", Ctx.array(dishes(ctx, Store.eq("UserId", chefId))));
        return m;
    }

    /** DishIdRequest -> DishAttachListModel. */
    private static JsonElement getAttachs(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        return Ctx.wrap("DishAttachModels", attachs(ctx, dish(ctx, Ctx.num(req, "DishId")).get("Id").getAsInt()));
    }

    /** Multipart: file parts file0, file1, ... become new photos of dish DishId. */
    private static JsonElement addAttachs(JsonObject req, Ctx ctx) throws ApiError {
        int dish = ownDish(ctx, ctx.requireUser(req), Ctx.num(req, "DishId"));
        for (Ctx.Part p : ctx.parts.values()) {
            if (p.fileName != null && p.name.startsWith("file")) {
                JsonObject a = new JsonObject();
                a.addProperty("DishId", dish);
                a.addProperty("FileType", extension(p.fileName));
                a.addProperty("Status", ACTIVE);
                a.addProperty("LastUpdate", Store.now());
                ctx.store.putFile(ctx.store.insert("dishAttachs", "Id", a) + "." + extension(p.fileName), p.data);
            }
        }
        return Ctx.OK;
    }

    /**
     * Multipart: fileChanges [{OldFile "&lt;attach id&gt;.&lt;type&gt;", NewFile: the file name of a file
     * part}]: each named photo of dish DishId gets the new file's content.
     */
    private static JsonElement updateAttachs(JsonObject req, Ctx ctx) throws ApiError {
        int dish = ownDish(ctx, ctx.requireUser(req), Ctx.num(req, "DishId"));
        String changes = Ctx.str(req, "fileChanges");
        for (JsonElement e : new JsonParser().parse(changes == null ? "[]" : changes).getAsJsonArray()) {
            String oldFile = Ctx.str(e.getAsJsonObject(), "OldFile"), newFile = Ctx.str(e.getAsJsonObject(), "NewFile");
            Ctx.Part part = ctx.parts.values().stream().filter(p -> p.fileName != null && p.fileName.equals(newFile))
                    .findFirst().orElse(null);
            int id = oldFile == null ? 0 : Integer.parseInt(oldFile.replaceAll("\\..*", ""));
            JsonObject a = ctx.store.find("dishAttachs", Store.eq("Id", id));
            if (part == null || a == null || Ctx.num(a, "DishId") != dish) {
                throw new ApiError(ApiError.BAD_REQUEST, "No photo " + oldFile + " of this dish to replace by " + newFile);
            }
            ctx.store.putFile(id + "." + Ctx.str(a, "FileType"), null);
            ctx.store.putFile(id + "." + extension(newFile), part.data);
            ctx.store.update("dishAttachs", Store.eq("Id", id), x -> {
                x.addProperty("FileType", extension(newFile));
                x.addProperty("LastUpdate", Store.now());
            });
        }
        return Ctx.OK;
    }

    /** AttachIdsModel: removes photos of the caller's dishes. */
    private static JsonElement deleteAttachs(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonElement ids = req.get("AttachIds");
        for (JsonElement e : ids == null || ids.isJsonNull() ? new JsonArray() : ids.getAsJsonArray()) {
            JsonObject a = ctx.require("dishAttachs", e.getAsInt(), "photo");
            ownDish(ctx, user, Ctx.num(a, "DishId"));
            ctx.store.remove("dishAttachs", Store.eq("Id", e.getAsInt()));
            ctx.store.putFile(e.getAsInt() + "." + Ctx.str(a, "FileType"), null);
        }
        return Ctx.OK;
    }

    /** DishDetailRequest: the dish's title picture becomes its first photo ("" without one). */
    private static JsonElement refreshTitlePicture(JsonObject req, Ctx ctx) throws ApiError {
        int id = ownDish(ctx, ctx.requireUser(req), Ctx.num(req, "DishId"));
        JsonObject first = ctx.store.find("dishAttachs", Store.eq("DishId", id));
        String picture = first == null ? "" : Ctx.str(first, "Id") + "." + Ctx.str(first, "FileType");
        ctx.store.update("dishes", Store.eq("Id", id), d -> d.addProperty("TitlePicture", picture));
        return Ctx.OK;
    }

    /** DishIdRequest2: the dish becomes one of the caller's favourites. */
    private static JsonElement addFavorite(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), dish = dish(ctx, Ctx.num(req, "DishId")).get("Id").getAsInt();
        if (!isFavorite(ctx, user, dish)) {
            JsonObject f = new JsonObject();
            f.addProperty("UserId", user);
            f.addProperty("DishId", dish);
            f.addProperty("LastUpdate", Store.now());
            ctx.store.insert("favorites", "Id", f);
        }
        return Ctx.OK;
    }

    /** DishActionRequestModel: the dish is no longer a favourite of the caller. */
    private static JsonElement deleteFavorite(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), dish = Ctx.num(req, "DishId");
        ctx.store.remove("favorites", f -> Ctx.num(f, "UserId") == user && Ctx.num(f, "DishId") == dish);
        return Ctx.OK;
    }

    public static boolean isFavorite(Ctx ctx, int user, int dish) {
        return ctx.store.find("favorites", f -> Ctx.num(f, "UserId") == user && Ctx.num(f, "DishId") == dish) != null;
    }

    /** The user's favourite dishes (not deleted), the latest favourite first. */
    public static List<JsonObject> favoriteDishes(Ctx ctx, int user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : ctx.store.where("favorites", Store.eq("UserId", user))) {
            JsonObject d = ctx.store.find("dishes", Store.eq("Id", Ctx.num(f, "DishId")));
            if (d != null && Ctx.num(d, "Status") != DELETED) {
                list.add(0, d);
            }
        }
        return list;
    }

    /** GetDishesRequest -> DishListResult. */
    private static JsonElement favorites(JsonObject req, Ctx ctx) throws ApiError {
        return Ctx.wrap("DishModels", Ctx.array(favoriteDishes(ctx, ctx.requireUser(req))));
    }

    /** DishUsersRequest: notifies each user of UserIdList (type RecommendDish, option the dish id). */
    private static JsonElement recommend(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject dish = dish(ctx, Ctx.num(req, "DishId")), sender = ctx.require("users", user, "user");
        JsonElement ids = req.get("UserIdList");
        if (ids == null || ids.isJsonNull() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "Choose the friends to recommend the dish to");
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            ctx.require("users", e.getAsInt(), "user");
            DeviceEndpoints.notify(ctx, e.getAsInt(), user, 5, Ctx.num(dish, "Id"), "A dish for you",
                    Ctx.str(sender, "FirstName") + " recommends " + Ctx.str(dish, "Title"));
        }
        return Ctx.OK;
    }

    /**
     * SupportMessageModel: stores the caller's request for a dish and notifies every chef (a user
     * with a dish) but the caller (type SpecialRequest, option the request id).
     */
    private static JsonElement addSpecialRequest(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        String subject = Ctx.str(req, "Subject");
        if (subject == null || subject.trim().isEmpty() || Ctx.num(req, "Quantity") < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "The request needs a subject and a quantity");
        }
        JsonObject r = Ctx.pick(req, "Subject", "Quantity", "Message", "RequestTime");
        r.addProperty("UserId", user);
        int id = ctx.store.insert("specialRequests", "Id", r);
        JsonObject sender = ctx.require("users", user, "user");
        dishes(ctx, d -> Ctx.num(d, "UserId") != user).stream().mapToInt(d -> Ctx.num(d, "UserId")).distinct()
                .forEach(chef -> DeviceEndpoints.notify(ctx, chef, user, 6, id, "Special request",
                        Ctx.str(sender, "FirstName") + " asks for " + subject));
        return Ctx.OK;
    }

    /** SpecialRequestBody -> OrderInquiry. */
    private static JsonElement getSpecialRequest(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        return Ctx.pick(ctx.require("specialRequests", Ctx.num(req, "SpecialRequestId"), "request"),
                "UserId", "Subject", "Quantity", "Message", "RequestTime");
    }

    /** The id of a dish of the caller's that is not deleted; else NOT_FOUND / NOT_ALLOWED. */
    private static int ownDish(Ctx ctx, int user, int dishId) throws ApiError {
        if (Ctx.num(dish(ctx, dishId), "UserId") != user) {
            throw new ApiError(ApiError.NOT_ALLOWED, "This is not your dish");
        }
        return dishId;
    }

    private static JsonObject dishId(int id) {
        JsonObject r = new JsonObject();
        r.addProperty("DishId", id);
        return r;
    }

    /** The file name's extension in lower case, "jpg" without one. */
    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "jpg" : fileName.substring(dot + 1).toLowerCase();
    }
}
