// Stand-in for Cloud Firestore's FieldValue (not served): sentinels resolved when a document is written.
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {
    }

    static final class ServerTimestamp extends FieldValue {
    }

    static final class Delete extends FieldValue {
    }

    /** Replaced by the time of the write (a java.util.Date) when the document is stored. */
    public static FieldValue serverTimestamp() {
        return new ServerTimestamp();
    }

    /** Removes the field when used with update(). */
    public static FieldValue delete() {
        return new Delete();
    }
}
