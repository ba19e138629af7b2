// Stand-in for Cloud Firestore's QuerySnapshot (not served): the documents a query returned.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return new ArrayList<>(documents).iterator();
    }

    boolean sameDocuments(QuerySnapshot other) {
        if (other.documents.size() != documents.size()) {
            return false;
        }
        for (int i = 0; i < documents.size(); i++) {
            DocumentSnapshot a = documents.get(i);
            DocumentSnapshot b = other.documents.get(i);
            if (!a.getId().equals(b.getId()) || !a.getData().equals(b.getData())) {
                return false;
            }
        }
        return true;
    }
}
