// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth: plain stand-in): its intent
// names Google's sign-in screen, which is not here; a test answers it with a result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    /**
     * The options given to the constructor are dropped, unlike the library, whose sign-in intent
     * carries them.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }
}
