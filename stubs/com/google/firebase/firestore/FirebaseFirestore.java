// Stand-in for Cloud Firestore (not served): a small working replacement. Documents are kept in
// memory for the life of the process; queries are computed from them, and snapshot listeners are
// told on the main thread whenever a write changes what their query returns.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** collection path -> (document id -> fields), ids kept in Firestore's default (id) order. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new TreeMap<>();
    private final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The persistence setting is kept only so setFirestoreSettings can compare it, and documents
     * are never written to disk, whereas Firestore with persistence enabled caches them on the
     * device across restarts.
     */
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean started;

    FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** As in Firestore: settings can change only before the first read, write or listen, unless they are the same. */
    public synchronized void setFirestoreSettings(@NonNull FirebaseFirestoreSettings newSettings) {
        if (started && !settings.equals(newSettings)) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no "
                    + "longer be changed. You can only call setFirestoreSettings() before calling any other "
                    + "methods on a FirebaseFirestore object.");
        }
        settings = newSettings;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        String path = trim(collectionPath);
        if (path.isEmpty() || path.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd "
                    + "number of segments, but " + collectionPath + " has " + path.split("/").length);
        }
        return new CollectionReference(this, path);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        String path = trim(documentPath);
        int slash = path.lastIndexOf('/');
        if (slash < 0 || path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even "
                    + "number of segments, but " + documentPath + " has " + path.split("/").length);
        }
        return new DocumentReference(this, path.substring(0, slash), path.substring(slash + 1));
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ---- the in-memory store ----

    synchronized Map<String, Object> read(String collectionPath, String id) {
        started = true;
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        return docs == null ? null : docs.get(id);
    }

    /** A copy of the collection's documents in id order. */
    synchronized List<Map.Entry<String, Map<String, Object>>> readAll(String collectionPath) {
        started = true;
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        return docs == null ? new ArrayList<>() : new ArrayList<>(docs.entrySet());
    }

    /** Stores (or, with null fields, deletes) a document, then re-runs the listeners on its collection. */
    void write(String collectionPath, String id, Map<String, Object> fields) {
        synchronized (this) {
            started = true;
            TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
            if (docs == null) {
                docs = new TreeMap<>();
                collections.put(collectionPath, docs);
            }
            if (fields == null) {
                docs.remove(id);
            } else {
                docs.put(id, fields);
            }
        }
        for (Query.Registration registration : registrations) {
            if (registration.watches(collectionPath)) {
                post(registration);
            }
        }
    }

    void register(Query.Registration registration) {
        synchronized (this) {
            started = true;
        }
        registrations.add(registration);
        post(registration);
    }

    void unregister(Query.Registration registration) {
        registrations.remove(registration);
    }

    private void post(Query.Registration registration) {
        mainHandler.post(registration::deliver);
    }
}
