// Stand-in for Cloud Firestore's DocumentReference (not served), see FirebaseFirestore.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getPath() {
        return collectionPath + "/" + id;
    }

    @NonNull
    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /** Overwrites the document with the given map or object's properties. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        Map<String, Object> fields;
        try {
            fields = CustomClassMapper.toMap(data);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new FirebaseFirestoreException(e.getMessage(),
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT, e));
        }
        firestore.write(collectionPath, id, fields);
        // The task is already complete when it is returned, unlike Firestore, whose write task
        // completes only once the backend has acknowledged the write.
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collectionPath, id)));
    }
}
