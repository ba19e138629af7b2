// Stand-in for Cloud Firestore's CollectionReference (not served), see FirebaseFirestore.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        // Nested paths such as id/sub/id2, which Firestore accepts, are rejected here.
        if (documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document path: " + documentPath);
        }
        return new DocumentReference(firestore, path, documentPath);
    }
}
