// Stand-in for the Firebase Realtime Database snapshot (not served): an immutable view of one node
// of the in-memory tree; children come in key order, as the Realtime Database orders them.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return plain(value);
    }

    // Children keyed 0..n-1 read back as a list, as the Realtime Database returns arrays.
    private static Object plain(Object node) {
        // Firebase also returns a list when keys are integers and over half of 0..max are present,
        // filling gaps with null; this stub needs every key 0..n-1.
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean array = !map.isEmpty();
        for (int i = 0; i < map.size() && array; i++) {
            array = map.containsKey(String.valueOf(i));
        }
        if (array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(plain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return copy;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // Gson maps the value here; Firebase uses its own bean mapper with getters, setters and
        // annotations such as @PropertyName.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(plain(value)), valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object node = value;
        for (String part : DatabaseReference.parts(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childRef, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            TreeMap<String, Object> sorted = new TreeMap<>((a, b) -> {
                boolean aNumber = a.matches("-?\\d{1,18}");
                boolean bNumber = b.matches("-?\\d{1,18}");
                if (aNumber && bNumber) {
                    return Long.compare(Long.parseLong(a), Long.parseLong(b));
                }
                return aNumber ? -1 : bNumber ? 1 : a.compareTo(b);
            });
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sorted.put((String) entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}
