// Replacement server the app talks to in tests and in the start command (not the real backend):
// one REST call (or one GET link) of the replacement server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers one call: the request body as JSON (the text parts of a multipart call, or the query of a
 * GET link) gives the value that the server sends back as "Result" (null is sent as JSON null).
 */
@FunctionalInterface
public interface Endpoint {
    JsonElement call(JsonObject request, Ctx ctx) throws ApiError;
}
