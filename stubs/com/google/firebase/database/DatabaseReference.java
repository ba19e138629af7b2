// Stand-in for the Firebase Realtime Database reference (not served): reads and writes the
// in-memory tree of the FirebaseDatabase stand-in.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String[] parts(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    public DatabaseReference child(String pathString) {
        String joined = String.join("/", parts(path + "/" + pathString));
        return new DatabaseReference(database, joined);
    }

    public String getKey() {
        String[] parts = parts(path);
        return parts.length == 0 ? null : parts[parts.length - 1];
    }

    public Task<Void> setValue(Object value) {
        // Gson serializes the object's fields here, private ones included; Firebase serializes
        // through public getters and fields.
        database.write(path, value == null ? null : toTree(new Gson().toJsonTree(value)));
        // The task is already complete; Firebase's task completes once the server confirms the
        // write.
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.add(new Object[] {path, listener});
        }
        // Called at once on this thread; Firebase delivers events asynchronously on the main
        // thread.
        listener.onDataChange(new DataSnapshot(this, database.read(path)));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(this, database.read(path)));
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(registration -> registration[1] == listener);
        }
    }

    // JSON arrays are kept as maps keyed "0", "1" ..., as the Realtime Database stores them.
    private static Object toTree(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    map.put(entry.getKey(), toTree(entry.getValue()));
                }
            }
            return map;
        }
        if (element.isJsonArray()) {
            Map<String, Object> map = new HashMap<>();
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                map.put(String.valueOf(i), toTree(array.get(i)));
            }
            return map;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
        }
        return primitive.getAsString();
    }
}
