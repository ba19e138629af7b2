// Stand-in for Firebase App Check (not served): holds the installed provider factory.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {
    private AppCheckProviderFactory factory;

    public static FirebaseAppCheck getInstance(FirebaseApp app) {
        // A new object on each call, where Firebase returns one per app.
        return new FirebaseAppCheck();
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }
}
