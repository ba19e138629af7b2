// Stand-in for FirebaseUI Firestore's ChangeEventListener (FirebaseUI is not served).
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

public interface ChangeEventListener {
    void onChildChanged(@NonNull ChangeEventType type, @NonNull DocumentSnapshot snapshot, int newIndex, int oldIndex);

    void onDataChanged();

    void onError(@NonNull FirebaseFirestoreException e);
}
