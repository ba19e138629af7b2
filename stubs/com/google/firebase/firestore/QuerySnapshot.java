// Stand-in for Cloud Firestore's QuerySnapshot (not served): the documents a query returned.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(Query query, List<QueryDocumentSnapshot> documents) {
        this.query = query;
        this.documents = documents;
    }

    @NonNull
    public Query getQuery() {
        return query;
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
    public <T> List<T> toObjects(@NonNull Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            result.add(document.toObject(clazz));
        }
        return result;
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
