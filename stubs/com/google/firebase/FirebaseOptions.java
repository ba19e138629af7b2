// Stand-in for Firebase's FirebaseOptions (not served).
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private FirebaseOptions() {
    }

    public static FirebaseOptions fromResource(Context context) {
        // Reads no resources and never returns null, unlike Firebase, which returns null when the
        // app id resource is missing.
        return new FirebaseOptions();
    }
}
