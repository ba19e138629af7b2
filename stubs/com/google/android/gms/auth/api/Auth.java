// Stand-in for Google Sign-In's Auth entry point (play-services-auth, a sign-in service: plain stand-in).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    /**
     * Reads the result the sign-in screen returns: null for no data; success when it carries the
     * account's "idToken", otherwise cancelled.
     */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        // Here success needs an idToken extra, while the library counts a signed-in account as
        // success even when no ID token was requested.
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            String idToken = data.getStringExtra("idToken");
            return new GoogleSignInResult(idToken == null ? null
                    : new GoogleSignInAccount(idToken, data.getStringExtra("email"), data.getStringExtra("displayName")));
        }
    };

    private Auth() {
    }
}
