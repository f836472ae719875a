// Stand-in for the Firebase Realtime Database client: a read value, mapped with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final JsonElement value;
    private final String orderBy;

    DataSnapshot(String key, JsonElement value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    /** Maps, lists, strings, numbers and booleans, or null where there is no data. */
    public Object getValue() {
        // Gson turns every number into a Double, unlike Firebase, which gives a Long for a whole
        // number.
        return value.isJsonNull() ? null : GSON.fromJson(value, Object.class);
    }

    public <T> T getValue(Class<T> type) {
        return GSON.fromJson(value, type);
    }

    /** Children by key, or, after orderByChild, by that child's value (absent first, then numbers, then text). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue(), null));
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), value.getAsJsonArray().get(i), null));
            }
        }
        // Keys compare as plain text, so "10" sorts before "2", and booleans rank with strings;
        // Firebase instead puts integer keys first in numeric order, and sorts child values as
        // null, false, true, numbers, strings, then objects.
        children.sort((a, b) -> {
            int byChild = compare(a.child(orderBy), b.child(orderBy));
            return byChild != 0 ? byChild : a.key.compareTo(b.key);
        });
        return children;
    }

    private JsonElement child(String name) {
        return name != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
    }

    private static int compare(JsonElement a, JsonElement b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (rankA == 1) return Double.compare(a.getAsDouble(), b.getAsDouble());
        if (rankA == 2) return a.getAsString().compareTo(b.getAsString());
        return 0;
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (e instanceof JsonPrimitive && ((JsonPrimitive) e).isNumber()) return 1;
        return e instanceof JsonPrimitive ? 2 : 3;
    }
}
