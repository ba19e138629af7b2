// Stand-in for FirebaseUI Firestore's ClassSnapshotParser (FirebaseUI is not served): DocumentSnapshot.toObject.
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.DocumentSnapshot;

public class ClassSnapshotParser<T> implements SnapshotParser<T> {
    private final Class<T> mModelClass;

    public ClassSnapshotParser(@NonNull Class<T> modelClass) {
        // A null class is kept here, whereas FirebaseUI rejects it at construction.
        mModelClass = modelClass;
    }

    @NonNull
    @Override
    public T parseSnapshot(@NonNull DocumentSnapshot snapshot) {
        return snapshot.toObject(mModelClass);
    }
}
