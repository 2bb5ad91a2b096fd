// Replacement server the app talks to in tests and in the start command (not the real backend):
// what an endpoint gets besides the request: the server, its store, the token check, the uploaded parts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public final class Ctx {
    /** The answer of a call whose result is a plain String. */
    public static final JsonElement OK = new JsonPrimitive("OK");
    public final ReplacementServer server;
    public final Store store;
    /** The parts of a multipart call by part name (files and text parts); empty for a JSON call. */
    public final Map<String, Part> parts;

    Ctx(ReplacementServer server, Map<String, Part> parts) {
        this.server = server;
        this.store = server.getStore();
        this.parts = parts;
    }

    /**
     * Returns the id of the calling user. The token pair is read from "AuthTokenModel"
     * {AuthUserId, AuthTokenString}, else from the request's own AuthUserId/AuthTokenString, else from
     * the multipart text parts userId/authTokenString. Throws BAD_TOKEN unless the server handed out
     * that token to that user.
     */
    public int requireUser(JsonObject request) throws ApiError {
        JsonElement nested = request.get("AuthTokenModel");
        JsonObject auth = nested != null && nested.isJsonObject() ? nested.getAsJsonObject() : request;
        String user = str(auth, "AuthUserId"), token = str(auth, "AuthTokenString");
        if (user == null) {
            user = str(request, "userId");
            token = str(request, "authTokenString");
        }
        Integer owner = token == null ? null : store.tokenUser(token);
        if (owner == null || !String.valueOf(owner).equals(user)) {
            throw new ApiError(ApiError.BAD_TOKEN, "Your session has expired, please log in again");
        }
        return owner;
    }

    /** The field as text, null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The field as int, 0 when absent or JSON null (as Gson reads a missing int). */
    public static int num(JsonObject o, String field) {
        String s = str(o, field);
        return s == null ? 0 : Integer.parseInt(s.trim());
    }

    /** The field as double, 0 when absent or JSON null. */
    public static double dbl(JsonObject o, String field) {
        String s = str(o, field);
        return s == null ? 0 : Double.parseDouble(s.trim());
    }

    /** The field as boolean, false when absent or JSON null. */
    public static boolean bool(JsonObject o, String field) {
        return Boolean.parseBoolean(str(o, field));
    }

    /** The stored object with that "Id", else NOT_FOUND naming what. */
    public JsonObject require(String collection, int id, String what) throws ApiError {
        JsonObject o = store.find(collection, Store.eq("Id", id));
        if (o == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No such " + what);
        }
        return o;
    }

    /** A new object with the given fields of from (JSON null where from lacks one). */
    public static JsonObject pick(JsonObject from, String... fields) {
        return copy(from, new JsonObject(), fields);
    }

    /** Copies the given fields of from into to (JSON null where from lacks one); returns to. */
    public static JsonObject copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            to.add(f, from.has(f) ? from.get(f) : JsonNull.INSTANCE);
        }
        return to;
    }

    /** Sets each of the fields that is absent or JSON null to value; returns o. */
    public static JsonObject orDefault(JsonObject o, Object value, String... fields) {
        for (String f : fields) {
            if (str(o, f) == null) {
                o.add(f, value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
            }
        }
        return o;
    }

    /** Page round (0 = the first) of 10 items. */
    public static <T> List<T> page(List<T> all, int round) {
        int from = Math.min(all.size(), Math.max(0, round) * 10);
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    /** The objects as a JSON array. */
    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** {field: value}: the usual result wrapper of a list. */
    public static JsonObject wrap(String field, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(field, value);
        return o;
    }

    /** One part of a multipart/form-data body; fileName is null for a text part. */
    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
