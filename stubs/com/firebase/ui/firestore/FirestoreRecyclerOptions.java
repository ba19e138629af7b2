// Stand-in for FirebaseUI Firestore's FirestoreRecyclerOptions (FirebaseUI is not served).
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;

public final class FirestoreRecyclerOptions<T> {
    private final ObservableSnapshotArray<T> mSnapshots;

    private FirestoreRecyclerOptions(ObservableSnapshotArray<T> snapshots) {
        mSnapshots = snapshots;
    }

    @NonNull
    public ObservableSnapshotArray<T> getSnapshots() {
        return mSnapshots;
    }

    public static final class Builder<T> {
        private ObservableSnapshotArray<T> mSnapshots;

        @NonNull
        public Builder<T> setSnapshotArray(@NonNull ObservableSnapshotArray<T> snapshots) {
            mSnapshots = snapshots;
            return this;
        }

        @NonNull
        public Builder<T> setQuery(@NonNull Query query, @NonNull Class<T> modelClass) {
            return setQuery(query, MetadataChanges.EXCLUDE, modelClass);
        }

        @NonNull
        public Builder<T> setQuery(@NonNull Query query, @NonNull SnapshotParser<T> parser) {
            return setQuery(query, MetadataChanges.EXCLUDE, parser);
        }

        @NonNull
        public Builder<T> setQuery(@NonNull Query query, @NonNull MetadataChanges changes, @NonNull Class<T> modelClass) {
            return setQuery(query, changes, new ClassSnapshotParser<>(modelClass));
        }

        @NonNull
        public Builder<T> setQuery(@NonNull Query query, @NonNull MetadataChanges changes, @NonNull SnapshotParser<T> parser) {
            mSnapshots = new FirestoreArray<>(query, changes, parser);
            return this;
        }

        @NonNull
        public FirestoreRecyclerOptions<T> build() {
            if (mSnapshots == null) {
                throw new IllegalStateException("Must call setQuery() before calling build().");
            }
            // Unlike FirebaseUI's options, which can also carry a lifecycle owner, these hold only
            // the snapshot array.
            return new FirestoreRecyclerOptions<>(mSnapshots);
        }
    }
}
