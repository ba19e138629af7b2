// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth: plain stand-in).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    private GoogleSignIn() {
    }
}
