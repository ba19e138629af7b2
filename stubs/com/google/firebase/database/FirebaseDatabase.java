// Stand-in for the Firebase Realtime Database (not served): a small working replacement that keeps
// its data in memory. Values written with setValue are stored as a tree of maps; listeners get the
// current value when they are added and again after every write under or above their path, on the
// caller's thread.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private boolean persistenceEnabled;
    final Map<String, Object> root = new HashMap<>();
    final List<Object[]> listeners = new ArrayList<>();

    /**
     * The app is ignored, so every app shares one in-memory database; Firebase keeps an instance
     * per app and database URL.
     */
    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Only recorded, since nothing is persisted; unlike Firebase, calling this after the database
     * is in use does not throw.
     */
    public void setPersistenceEnabled(boolean enabled) {
        this.persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String part : DatabaseReference.parts(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            String[] parts = DatabaseReference.parts(path);
            if (parts.length == 0) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                Map<String, Object> node = root;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object next = node.get(parts[i]);
                    if (!(next instanceof Map)) {
                        next = new HashMap<String, Object>();
                        node.put(parts[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (value == null) {
                    node.remove(parts[parts.length - 1]);
                } else {
                    node.put(parts[parts.length - 1], value);
                }
            }
        }
        for (Object[] registration : new ArrayList<>(listeners)) {
            String listened = (String) registration[0];
            if (listened.startsWith(path) || path.startsWith(listened)) {
                DatabaseReference ref = new DatabaseReference(this, listened);
                ((ValueEventListener) registration[1]).onDataChange(new DataSnapshot(ref, read(listened)));
            }
        }
    }
}
