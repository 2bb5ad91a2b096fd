// Replacement server the app talks to in tests and in the start command (not the real backend):
// sign-up, login, the user profile, password reset and e-mail verification (api/User/...).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

/**
 * Collections: "users" (id field "Id"; the UserProfile fields plus BindingType, LoginPassword,
 * VerifyCode, ResetCode, Latitude/Longitude (DeviceEndpoints); Status 1 = e-mail not verified,
 * 2 = active; UserRole "User", or "PlusChef" once the user asked to become a plus chef; Picture the
 * path the picture is served at, "pictures/&lt;id&gt;-&lt;n&gt;.&lt;type&gt;"; Rating the average of the
 * ratings the user got (RatingEndpoints)), "bindings" (id field "Id"; UserId, BindingType,
 * BindingId, Status, LastUpdate as UserBindingsResult lists them: the e-mail of an e-mail account,
 * the OAuth token given at sign-up or the id linked later for a social one), "settings" (id field
 * "Id"; UserId and the DeliverySettings fields DeliveryWithin (km), DeliveryFee, OrderNotice
 * (hours), PaypalPay, CashPay, LastUpdate; a user without one has DEFAULT_SETTINGS), "feedbacks"
 * and "plusChefRequests" (id field "Id"; UserId and the ContactMessageRequest / ProfileModel fields
 * UserName, Email, PhoneNumber, Message, CreateTime) and "mails" (id field "Id"; To, Subject, Link:
 * the mails the server would send, also logged).
 * BindingType / LoginType: 1 e-mail, 2 Google, 3 Facebook (0 counts as e-mail).
 */
public final class UserEndpoints {
    /** The fields of model/UserProfile that GetUser answers. */
    private static final String[] PROFILE_FIELDS = {"Id", "Account", "Password", "UserRole", "FirstName", "LastName", "Telephone",
            "MobilePhone", "Address", "Suburb", "State", "Postcode", "Birthday", "Profile", "Picture", "Status",
            "Views", "Rating", "LastUpdate"};
    private static final int UNVERIFIED = 1, ACTIVE = 2, EMAIL = 1;
    /** DeliveryWithin 10 km, DeliveryFee 0, OrderNotice 0 h, no PayPal, cash. */
    private static final String DEFAULT_SETTINGS =
            "{\"DeliveryWithin\":10,\"DeliveryFee\":0,\"OrderNotice\":0,\"PaypalPay\":false,\"CashPay\":true}";
    private static final String[] SETTINGS_FIELDS = {"DeliveryWithin", "DeliveryFee", "OrderNotice", "PaypalPay", "CashPay"};
    private static final String[] UPDATE_FIELDS = {"FirstName", "LastName", "MobilePhone", "Address", "Suburb", "State",
            "Postcode", "Birthday", "Profile"};

    private UserEndpoints() {
    }

    public static void register(ReplacementServer server) {
        server.route("User/SignUp_v2", UserEndpoints::signUp);
        server.route("User/Login_v2", UserEndpoints::login);
        server.route("User/GetUser", UserEndpoints::getUser);
        server.route("User/ForgetPassword", UserEndpoints::forgetPassword);
        server.route("User/ResendEmailVerification", UserEndpoints::resendVerification);
        server.route("User/RefreshAuthToken_v1", (req, ctx) -> authResult(ctx, ctx.requireUser(req)));
        server.route("User/GetUserBindings", UserEndpoints::getBindings);
        server.route("User/AddOrUpdateUserBinding", UserEndpoints::addOrUpdateBinding);
        server.route("User/UpdateUserPassword", UserEndpoints::updatePassword);
        server.route("User/UpdateUser", UserEndpoints::updateUser);
        server.route("User/AddOrUpdateUserPicture", UserEndpoints::updatePicture);
        server.route("User/GetUserSetting", (req, ctx) -> settings(ctx, ctx.requireUser(req)));
        server.route("User/AddOrUpdateUserSetting", UserEndpoints::saveSettings);
        server.route("User/GetUserStatistics", UserEndpoints::statistics);
        server.route("User/Feedback", (req, ctx) -> message(req, ctx, "feedbacks", "Message"));
        server.route("User/BecomePlusChef", UserEndpoints::becomePlusChef);
        server.link("verify", UserEndpoints::verify);
        server.link("reset", UserEndpoints::reset);
    }

    /** The UserProfile JSON of a stored user. */
    public static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String f : PROFILE_FIELDS) {
            p.add(f, user.get(f));
        }
        return p;
    }

    /** SignUpRequest -> AuthResultModel. An e-mail account waits for its verification link. */
    private static JsonElement signUp(JsonObject req, Ctx ctx) throws ApiError {
        String account = account(req, "Account");
        int type = Math.max(EMAIL, Ctx.num(req, "BindingType"));
        String password = Ctx.str(req, "Password"), oauth = Ctx.str(req, "OAuthToken");
        if (type == EMAIL ? password == null || password.isEmpty() : oauth == null || oauth.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, type == EMAIL ? "Password is missing" : "OAuthToken is missing");
        }
        if (ctx.store.find("users", Store.eq("Account", account)) != null) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "An account with " + account + " already exists");
        }
        JsonObject user = new JsonObject();
        user.addProperty("Account", account);
        user.addProperty("UserRole", "User");
        user.addProperty("FirstName", text(req, "FirstName"));
        user.addProperty("LastName", text(req, "LastName"));
        for (String f : new String[]{"Telephone", "MobilePhone", "Address", "Suburb", "State", "Birthday", "Profile", "Picture"}) {
            user.add(f, JsonNull.INSTANCE); // not given yet: null, as the backend sends unset fields
        }
        for (String f : new String[]{"Postcode", "Views", "Rating"}) {
            user.addProperty(f, 0);
        }
        user.addProperty("Status", type == EMAIL ? UNVERIFIED : ACTIVE);
        user.addProperty("LastUpdate", Store.now());
        user.addProperty("BindingType", type);
        if (type == EMAIL) {
            user.addProperty("LoginPassword", password);
            user.addProperty("VerifyCode", code());
        }
        int id = ctx.store.insert("users", "Id", user);
        JsonObject binding = new JsonObject();
        binding.addProperty("UserId", id);
        binding.addProperty("BindingType", type);
        binding.addProperty("BindingId", type == EMAIL ? account : oauth);
        binding.addProperty("Status", ACTIVE);
        binding.addProperty("LastUpdate", Store.now());
        ctx.store.insert("bindings", "Id", binding);
        if (type == EMAIL) {
            mail(ctx, account, "Verify your e-mail", "verify?code=" + Ctx.str(user, "VerifyCode"));
        }
        return authResult(ctx, id);
    }

    /**
     * BindingCredentials -> AuthResultModel with a new token. E-mail: Account + Password. Google /
     * Facebook: a binding of that type whose BindingId is the Account (social id) or the OAuthToken.
     */
    private static JsonElement login(JsonObject req, Ctx ctx) throws ApiError {
        int type = Math.max(EMAIL, Ctx.num(req, "UserBindingType"));
        JsonObject user;
        if (type == EMAIL) {
            user = ctx.store.find("users", Store.eq("Account", account(req, "Account")));
            String password = Ctx.str(req, "Password");
            if (user == null || password == null || !password.equals(Ctx.str(user, "LoginPassword"))) {
                throw new ApiError(ApiError.WRONG_LOGIN, "Wrong e-mail or password");
            }
            if (Ctx.num(user, "Status") == UNVERIFIED) {
                throw new ApiError(ApiError.UNVERIFIED,
                        "Please verify your e-mail first. Confirm to send the verification e-mail again.");
            }
        } else {
            String id = Ctx.str(req, "Account"), oauth = Ctx.str(req, "OAuthToken");
            JsonObject binding = ctx.store.find("bindings", b -> Ctx.num(b, "BindingType") == type
                    && (Ctx.str(b, "BindingId").equals(id) || Ctx.str(b, "BindingId").equals(oauth)));
            user = binding == null ? null : ctx.store.find("users", Store.eq("Id", Ctx.num(binding, "UserId")));
            if (user == null) {
                throw new ApiError(ApiError.WRONG_LOGIN, "No account is linked to this login, please sign up first");
            }
        }
        return authResult(ctx, Ctx.num(user, "Id"));
    }

    /** UserIdRequest -> UserProfile. */
    private static JsonElement getUser(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        JsonObject user = ctx.store.find("users", Store.eq("Id", Ctx.num(req, "UserId")));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No such user");
        }
        return profile(user);
    }

    /** AccountRequest: mails a reset link to a known account. */
    private static JsonElement forgetPassword(JsonObject req, Ctx ctx) throws ApiError {
        String account = account(req, "Account"), code = code();
        if (ctx.store.update("users", Store.eq("Account", account), u -> u.addProperty("ResetCode", code)) == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "No account with " + account);
        }
        mail(ctx, account, "Reset your password", "reset?code=" + code + "&password=");
        return new JsonPrimitive("OK");
    }

    /** BindingRequest: mails the verification link again to an unverified e-mail account. */
    private static JsonElement resendVerification(JsonObject req, Ctx ctx) throws ApiError {
        int type = Math.max(EMAIL, Ctx.num(req, "BindingType"));
        JsonObject binding = type == EMAIL ? null : ctx.store.find("bindings",
                b -> Ctx.num(b, "BindingType") == type && Ctx.str(b, "BindingId").equals(Ctx.str(req, "BindingID")));
        JsonObject user = type == EMAIL ? ctx.store.find("users", Store.eq("Account", account(req, "Email")))
                : binding == null ? null : ctx.store.find("users", Store.eq("Id", Ctx.num(binding, "UserId")));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No such account");
        }
        if (Ctx.num(user, "Status") == UNVERIFIED) {
            mail(ctx, Ctx.str(user, "Account"), "Verify your e-mail", "verify?code=" + Ctx.str(user, "VerifyCode"));
        }
        return new JsonPrimitive("OK");
    }

    /** GET /verify?code=...: activates the account the code was mailed for. */
    private static JsonElement verify(JsonObject req, Ctx ctx) throws ApiError {
        String code = Ctx.str(req, "code");
        if (code == null || ctx.store.update("users", Store.eq("VerifyCode", code), u -> {
            u.addProperty("Status", ACTIVE);
            u.remove("VerifyCode");
        }) == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown or used verification link");
        }
        return new JsonPrimitive("Your e-mail is verified, you can log in now.");
    }

    /** GET /reset?code=...&amp;password=...: sets the new password of the account the code was mailed for. */
    private static JsonElement reset(JsonObject req, Ctx ctx) throws ApiError {
        String code = Ctx.str(req, "code"), password = Ctx.str(req, "password");
        if (password == null || password.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Add the new password to the link: &password=...");
        }
        if (code == null || ctx.store.update("users", Store.eq("ResetCode", code), u -> {
            u.addProperty("LoginPassword", password);
            u.remove("ResetCode");
        }) == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown or used reset link");
        }
        return new JsonPrimitive("Your password is changed.");
    }

    /** The user's DeliverySettings (DEFAULT_SETTINGS until the user saves some). */
    public static JsonObject settings(Ctx ctx, int userId) {
        JsonObject saved = ctx.store.find("settings", Store.eq("UserId", userId));
        return Ctx.pick(saved != null ? saved : new JsonParser().parse(DEFAULT_SETTINGS).getAsJsonObject(), SETTINGS_FIELDS);
    }

    /** CheckoutRequest: the caller's DeliverySettings. */
    private static JsonElement saveSettings(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject s = Ctx.orDefault(Ctx.pick(req, SETTINGS_FIELDS), 0, "DeliveryFee");
        s.addProperty("LastUpdate", Store.now());
        if (ctx.store.update("settings", Store.eq("UserId", user), o -> s.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()))) == 0) {
            s.addProperty("UserId", user);
            ctx.store.insert("settings", "Id", s);
        }
        return Ctx.OK;
    }

    /** GetBindingsRequest -> UserBindingsResult: the caller's bindings. */
    private static JsonElement getBindings(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        return Ctx.wrap("UserBindingModels", Ctx.array(ctx.store.where("bindings", Store.eq("UserId", user))));
    }

    /** BindingModel: links a Google (2) or Facebook (3) id to the caller, unless another user has it. */
    private static JsonElement addOrUpdateBinding(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req), type = Ctx.num(req, "BindingType");
        String id = Ctx.str(req, "BindingID");
        if (type <= EMAIL || id == null || id.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Only a Google or Facebook account with its id can be linked");
        }
        if (ctx.store.find("bindings", b -> Ctx.num(b, "BindingType") == type && id.equals(Ctx.str(b, "BindingId"))
                && Ctx.num(b, "UserId") != user) != null) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "This account is linked to another user");
        }
        JsonObject b = new JsonObject();
        b.addProperty("UserId", user);
        b.addProperty("BindingType", type);
        b.addProperty("BindingId", id);
        b.addProperty("Status", ACTIVE);
        b.addProperty("LastUpdate", Store.now());
        if (ctx.store.update("bindings", x -> Ctx.num(x, "UserId") == user && Ctx.num(x, "BindingType") == type,
                x -> b.entrySet().forEach(e -> x.add(e.getKey(), e.getValue()))) == 0) {
            ctx.store.insert("bindings", "Id", b);
        }
        return Ctx.OK;
    }

    /** ChangePasswordRequest2: CurrentPassword must be the caller's password. */
    private static JsonElement updatePassword(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        JsonObject u = ctx.require("users", user, "user");
        String current = Ctx.str(req, "CurrentPassword"), next = Ctx.str(req, "NewPassword");
        if (current == null || !current.equals(Ctx.str(u, "LoginPassword"))) {
            throw new ApiError(ApiError.WRONG_LOGIN, "The current password is wrong");
        }
        if (next == null || next.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "The new password is missing");
        }
        ctx.store.update("users", Store.eq("Id", user), x -> x.addProperty("LoginPassword", next));
        return Ctx.OK;
    }

    /** UpdateProfileRequest: the profile fields the request carries. */
    private static JsonElement updateUser(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        ctx.store.update("users", Store.eq("Id", user), u -> {
            for (String f : UPDATE_FIELDS) {
                if (Ctx.str(req, f) != null) {
                    u.add(f, req.get(f));
                }
            }
            u.addProperty("LastUpdate", Store.now());
        });
        return Ctx.OK;
    }

    /** Multipart: part "file" becomes the caller's picture; answers its path. */
    private static JsonElement updatePicture(JsonObject req, Ctx ctx) throws ApiError {
        int user = ctx.requireUser(req);
        Ctx.Part file = ctx.parts.get("file");
        if (file == null || file.fileName == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "The picture file is missing");
        }
        int dot = file.fileName.lastIndexOf('.');
        String path = "pictures/" + user + "-" + code().substring(0, 8) + (dot < 0 ? ".jpg" : file.fileName.substring(dot).toLowerCase());
        String old = Ctx.str(ctx.require("users", user, "user"), "Picture");
        if (old != null) {
            ctx.store.putFile(old, null);
        }
        ctx.store.putFile(path, file.data);
        ctx.store.update("users", Store.eq("Id", user), u -> u.addProperty("Picture", path));
        return new JsonPrimitive(path);
    }

    /** UserProfileRequest -> UserStatsResult of user UserId. */
    private static JsonElement statistics(JsonObject req, Ctx ctx) throws ApiError {
        ctx.requireUser(req);
        int user = Ctx.num(ctx.require("users", Ctx.num(req, "UserId"), "user"), "Id");
        JsonObject r = new JsonObject();
        r.addProperty("DishsCount", DishEndpoints.dishes(ctx, Store.eq("UserId", user)).size());
        r.addProperty("ReviewsCount", RatingEndpoints.reviewsCount(ctx, user));
        r.addProperty("FriendsCount", FriendshipEndpoints.friends(ctx, user).size());
        return r;
    }

    /** ProfileModel: stores the request and marks the caller as a plus chef. */
    private static JsonElement becomePlusChef(JsonObject req, Ctx ctx) throws ApiError {
        message(req, ctx, "plusChefRequests", "UserName");
        ctx.store.update("users", Store.eq("Id", ctx.requireUser(req)), u -> u.addProperty("UserRole", "PlusChef"));
        return Ctx.OK;
    }

    /** Stores a ContactMessageRequest / ProfileModel of the caller in the collection; the field must not be blank. */
    private static JsonElement message(JsonObject req, Ctx ctx, String collection, String required) throws ApiError {
        int user = ctx.requireUser(req);
        String value = Ctx.str(req, required);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, required + " is missing");
        }
        JsonObject m = Ctx.pick(req, "UserName", "Email", "PhoneNumber", "Message");
        m.addProperty("UserId", user);
        m.addProperty("CreateTime", Store.now());
        ctx.store.insert(collection, "Id", m);
        return Ctx.OK;
    }

    private static JsonObject authResult(Ctx ctx, int userId) {
        JsonObject r = new JsonObject();
        r.addProperty("UserId", userId);
        r.addProperty("AuthTokenString", ctx.store.newToken(userId));
        return r;
    }

    private static void mail(Ctx ctx, String to, String subject, String path) {
        JsonObject mail = new JsonObject();
        mail.addProperty("To", to);
        mail.addProperty("Subject", subject);
        mail.addProperty("Link", ctx.server.url() + path);
        ctx.store.insert("mails", "Id", mail);
        ctx.server.log("mail to " + to + ": " + subject + ": " + ctx.server.url() + path);
    }

    /** The account (e-mail) as stored: trimmed, lower case; missing -> BAD_REQUEST. */
    private static String account(JsonObject req, String field) throws ApiError {
        String a = Ctx.str(req, field);
        if (a == null || a.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, field + " is missing");
        }
        return a.trim().toLowerCase();
    }

    private static String text(JsonObject req, String field) {
        String s = Ctx.str(req, field);
        return s == null ? "" : s;
    }

    private static String code() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
