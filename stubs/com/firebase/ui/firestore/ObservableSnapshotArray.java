// Stand-in for FirebaseUI Firestore's ObservableSnapshotArray (FirebaseUI is not served): a list of
// document snapshots that tells its listeners of each change.
package com.firebase.ui.firestore;

import androidx.annotation.NonNull;

import com.firebase.ui.common.ChangeEventType;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableSnapshotArray<T> {
    private final List<ChangeEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<DocumentSnapshot> mSnapshots = new ArrayList<>();
    private final SnapshotParser<T> mParser;
    private boolean mHasDataChanged;

    protected ObservableSnapshotArray(@NonNull SnapshotParser<T> parser) {
        mParser = parser;
    }

    protected abstract void onCreate();

    protected abstract void onDestroy();

    @NonNull
    public ChangeEventListener addChangeEventListener(@NonNull ChangeEventListener listener) {
        boolean wasListening = isListening();
        mListeners.add(listener);
        // A late listener first hears the rows already loaded.
        for (int i = 0; i < mSnapshots.size(); i++) {
            listener.onChildChanged(ChangeEventType.ADDED, mSnapshots.get(i), i, -1);
        }
        if (mHasDataChanged) {
            listener.onDataChanged();
        }
        if (!wasListening) {
            onCreate();
        }
        return listener;
    }

    public void removeChangeEventListener(@NonNull ChangeEventListener listener) {
        boolean wasListening = isListening();
        mListeners.remove(listener);
        if (!isListening() && wasListening) {
            onDestroy();
            mSnapshots.clear();
            mHasDataChanged = false;
        }
    }

    public boolean isListening() {
        return !mListeners.isEmpty();
    }

    public boolean isListening(@NonNull ChangeEventListener listener) {
        return mListeners.contains(listener);
    }

    public int size() {
        return mSnapshots.size();
    }

    @NonNull
    public T get(int index) {
        // The snapshot is parsed again on every call, while FirebaseUI caches parsed objects by
        // document id.
        return mParser.parseSnapshot(mSnapshots.get(index));
    }

    /** Brings the list to the new result one change at a time: removals, then moves, changes and additions. */
    protected void setSnapshots(@NonNull List<DocumentSnapshot> next) {
        List<String> nextIds = new ArrayList<>();
        for (DocumentSnapshot snapshot : next) {
            nextIds.add(snapshot.getId());
        }
        for (int i = mSnapshots.size() - 1; i >= 0; i--) {
            if (!nextIds.contains(mSnapshots.get(i).getId())) {
                DocumentSnapshot removed = mSnapshots.remove(i);
                notifyChildChanged(ChangeEventType.REMOVED, removed, -1, i);
            }
        }
        for (int i = 0; i < next.size(); i++) {
            DocumentSnapshot snapshot = next.get(i);
            int oldIndex = indexOf(snapshot.getId());
            if (oldIndex < 0) {
                mSnapshots.add(i, snapshot);
                notifyChildChanged(ChangeEventType.ADDED, snapshot, i, -1);
                continue;
            }
            DocumentSnapshot old = mSnapshots.remove(oldIndex);
            mSnapshots.add(i, snapshot);
            if (oldIndex != i) {
                notifyChildChanged(ChangeEventType.MOVED, snapshot, i, oldIndex);
            }
            // A document that both moved and changed fires MOVED and then CHANGED here, where
            // FirebaseUI's FirestoreArray fires one event (MOVED if the index differs, else
            // CHANGED); comparing only getData also means a metadata-only update never counts as a
            // change here.
            if (!old.getData().equals(snapshot.getData())) {
                notifyChildChanged(ChangeEventType.CHANGED, snapshot, i, i);
            }
        }
        mHasDataChanged = true;
        for (ChangeEventListener listener : mListeners) {
            listener.onDataChanged();
        }
    }

    protected void notifyOnError(@NonNull FirebaseFirestoreException e) {
        for (ChangeEventListener listener : mListeners) {
            listener.onError(e);
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < mSnapshots.size(); i++) {
            if (mSnapshots.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyChildChanged(ChangeEventType type, DocumentSnapshot snapshot, int newIndex, int oldIndex) {
        for (ChangeEventListener listener : mListeners) {
            listener.onChildChanged(type, snapshot, newIndex, oldIndex);
        }
    }
}
