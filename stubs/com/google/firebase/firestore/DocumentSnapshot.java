// Stand-in for Cloud Firestore's DocumentSnapshot (not served), see FirebaseFirestore.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    @NonNull
    public String getId() {
        return reference.getId();
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return fields != null;
    }

    @Nullable
    public Map<String, Object> getData() {
        return fields == null ? null : new LinkedHashMap<>(fields);
    }

    @Nullable
    public Object get(@NonNull String field) {
        return fields == null ? null : CustomClassMapper.get(fields, field);
    }

    @Nullable
    public String getString(@NonNull String field) {
        // A field of another type fails here with the cast's ClassCastException, whereas Firestore
        // throws a RuntimeException whose message names the field and the expected class.
        return (String) get(field);
    }

    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        return (Boolean) get(field);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    /** The document's fields mapped onto a new instance of the class; null when the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return fields == null ? null : CustomClassMapper.toBean(fields, valueType);
    }
}
