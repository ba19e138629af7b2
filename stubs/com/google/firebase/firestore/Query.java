// Stand-in for Cloud Firestore's Query (not served): filters, order and limit are applied to the
// in-memory documents each time the query runs (see FirebaseFirestore).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> equalities;   // {field, value}
    private final List<Object[]> orders;       // {field, Direction}
    private final long limit;                  // -1: none

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> equalities, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.equalities = equalities;
        this.orders = orders;
        this.limit = limit;
    }

    @NonNull
    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, @Nullable Object value) {
        List<Object[]> next = new ArrayList<>(equalities);
        next.add(new Object[]{field, CustomClassMapper.toPlain(value)});
        return new Query(firestore, path, next, orders, limit);
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<Object[]> next = new ArrayList<>(orders);
        next.add(new Object[]{field, direction});
        return new Query(firestore, path, equalities, next, limit);
    }

    @NonNull
    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, path, equalities, orders, limit);
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        // The snapshot is computed at once and the task is already complete, unlike Firestore,
        // where get() may wait on the server and completes later.
        return Tasks.forResult(run());
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** The first snapshot and every later change arrive on the main thread. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull MetadataChanges metadataChanges,
                                                    @NonNull EventListener<QuerySnapshot> listener) {
        // The metadataChanges argument is ignored here, whereas Firestore with INCLUDE also
        // reports snapshots that differ only in their metadata.
        Registration registration = new Registration(this, listener);
        firestore.register(registration);
        return registration;
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        CollectionReference collection = new CollectionReference(firestore, path);
        for (Map.Entry<String, Map<String, Object>> doc : firestore.readAll(path)) {
            if (matches(doc.getValue())) {
                result.add(new QueryDocumentSnapshot(collection.document(doc.getKey()), doc.getValue()));
            }
        }
        if (!orders.isEmpty()) {
            final Direction last = (Direction) orders.get(orders.size() - 1)[1];
            Collections.sort(result, new Comparator<QueryDocumentSnapshot>() {
                @Override
                public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                    for (Object[] order : orders) {
                        int c = CustomClassMapper.compareValues(a.get((String) order[0]), b.get((String) order[0]));
                        if (c != 0) {
                            return order[1] == Direction.DESCENDING ? -c : c;
                        }
                    }
                    int c = a.getId().compareTo(b.getId());
                    return last == Direction.DESCENDING ? -c : c;
                }
            });
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return new QuerySnapshot(result);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] equality : equalities) {
            if (!CustomClassMapper.has(fields, (String) equality[0])
                    || CustomClassMapper.compareValues(CustomClassMapper.get(fields, (String) equality[0]), equality[1]) != 0) {
                return false;
            }
        }
        // Documents that lack an ordered field are left out, as in Firestore.
        for (Object[] order : orders) {
            if (!CustomClassMapper.has(fields, (String) order[0])) {
                return false;
            }
        }
        return true;
    }

    /** One snapshot listener: re-runs its query when its collection changes and reports a changed result. */
    static final class Registration implements ListenerRegistration {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private QuerySnapshot last;
        private volatile boolean active = true;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        boolean watches(String collectionPath) {
            return active && query.path.equals(collectionPath);
        }

        void deliver() {
            if (!active) {
                return;
            }
            QuerySnapshot snapshot = query.run();
            if (last != null && last.sameDocuments(snapshot)) {
                return;
            }
            last = snapshot;
            // The error is always null here, unlike Firestore, which can end a listener by passing
            // a FirebaseFirestoreException, such as PERMISSION_DENIED, with a null snapshot.
            listener.onEvent(snapshot, null);
        }

        @Override
        public void remove() {
            active = false;
            query.firestore.unregister(this);
        }
    }
}
