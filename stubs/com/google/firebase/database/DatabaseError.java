// Stand-in for the Firebase Realtime Database error (not served); the in-memory stand-in never
// cancels a listener, so it makes none itself.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
