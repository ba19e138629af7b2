// Stand-in for com.google.firebase.FirebaseException (Firebase common, not served): the base of Firebase's exceptions.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }

    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
