// Stand-in for FirebaseUI Firestore's SnapshotParser (FirebaseUI is not served).
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.DocumentSnapshot;

public interface SnapshotParser<T> {
    @NonNull
    T parseSnapshot(@NonNull DocumentSnapshot snapshot);
}
