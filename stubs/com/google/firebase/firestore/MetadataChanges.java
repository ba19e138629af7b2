// Stand-in for Cloud Firestore's MetadataChanges (not served). The in-memory store has no pending
// writes or cache state, so snapshots never differ in metadata alone.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
