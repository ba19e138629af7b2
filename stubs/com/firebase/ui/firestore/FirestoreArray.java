// Stand-in for FirebaseUI Firestore's FirestoreArray (FirebaseUI is not served): the results of a
// query, kept up to date by a snapshot listener while anyone listens to the array.
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class FirestoreArray<T> extends ObservableSnapshotArray<T>
        implements EventListener<QuerySnapshot> {
    private final Query mQuery;
    private final MetadataChanges mMetadataChanges;
    private ListenerRegistration mRegistration;

    public FirestoreArray(@NonNull Query query, @NonNull SnapshotParser<T> parser) {
        this(query, MetadataChanges.EXCLUDE, parser);
    }

    public FirestoreArray(@NonNull Query query, @NonNull MetadataChanges changes, @NonNull SnapshotParser<T> parser) {
        super(parser);
        mQuery = query;
        mMetadataChanges = changes;
    }

    @Override
    protected void onCreate() {
        mRegistration = mQuery.addSnapshotListener(mMetadataChanges, this);
    }

    @Override
    protected void onDestroy() {
        mRegistration.remove();
        mRegistration = null;
    }

    @Override
    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
        if (e != null) {
            notifyOnError(e);
            return;
        }
        // The whole list is replaced at once here, while FirebaseUI applies and reports each
        // document change in turn.
        setSnapshots(snapshots.getDocuments());
    }
}
