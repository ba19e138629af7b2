// Stand-in for Firebase's FirebaseOptions (not served): the project id comes from the app's package.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String projectId;

    private FirebaseOptions(String projectId) {
        this.projectId = projectId;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(context.getPackageName());
    }

    public String getProjectId() {
        return projectId;
    }
}
