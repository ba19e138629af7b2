// Stand-in for Firebase Authentication's GoogleAuthProvider (not served).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    /**
     * Unlike Firebase, which throws when both tokens are null, this stub makes no check.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new OAuthCredential(PROVIDER_ID, idToken, accessToken);
    }
}
