// Replacement server the app talks to in tests and in the start command (not the real backend):
// what an endpoint gets besides the request: the server, its store, the token check, the uploaded parts.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Ctx {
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
