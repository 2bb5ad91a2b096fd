// Replacement server the app talks to in tests and in the start command (not the real backend):
// its in-memory store (one per server): named collections of JSON objects, tokens, uploaded files.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Objects go in and come out as copies, so a caller changes stored data only through update. Every
 * collection keeps insertion order; ids count from 1 per collection.
 */
public final class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** Sets obj's int field idField to the collection's next id, stores a copy and returns the id. */
    public synchronized int insert(String collection, String idField, JsonObject obj) {
        int id = lastIds.merge(collection, 1, Integer::sum);
        obj.addProperty(idField, id);
        list(collection).add(obj.deepCopy());
        return id;
    }

    /** A copy of the first object that matches, or null. */
    public synchronized JsonObject find(String collection, Predicate<JsonObject> where) {
        for (JsonObject o : list(collection)) {
            if (where.test(o)) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /** Copies of all objects of the collection, in insertion order. */
    public List<JsonObject> all(String collection) {
        return where(collection, o -> true);
    }

    /** Copies of the objects that match, in insertion order. */
    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> where) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : list(collection)) {
            if (where.test(o)) {
                copies.add(o.deepCopy());
            }
        }
        return copies;
    }

    /** Applies change to every stored object that matches; returns how many. */
    public synchronized int update(String collection, Predicate<JsonObject> where, Consumer<JsonObject> change) {
        int n = 0;
        for (JsonObject o : list(collection)) {
            if (where.test(o)) {
                change.accept(o);
                n++;
            }
        }
        return n;
    }

    /** Removes every object that matches; returns how many. */
    public synchronized int remove(String collection, Predicate<JsonObject> where) {
        List<JsonObject> l = list(collection);
        int before = l.size();
        l.removeIf(where);
        return before - l.size();
    }

    /** Matches objects whose field, as text, equals value (numbers compare as their text: 5 and "5"). */
    public static Predicate<JsonObject> eq(String field, Object value) {
        return o -> {
            JsonElement e = o.get(field);
            return e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value));
        };
    }

    /** Hands out a new token for the user. */
    public synchronized String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user a token was handed out to, or null. */
    public synchronized Integer tokenUser(String token) {
        return tokens.get(token);
    }

    /** Keeps an uploaded file; GET /&lt;path&gt; serves it back (path without a leading '/'); null data forgets it. */
    public synchronized void putFile(String path, byte[] data) {
        if (data == null) {
            files.remove(path);
        } else {
            files.put(path, data);
        }
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The current time as the app parses it: yyyy-MM-dd'T'HH:mm:ss, default time zone. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, c -> new ArrayList<>());
    }
}
