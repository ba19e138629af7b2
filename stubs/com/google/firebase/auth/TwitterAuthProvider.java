// Stand-in for Firebase Authentication's TwitterAuthProvider (not served).
package com.google.firebase.auth;

public class TwitterAuthProvider {
    public static final String PROVIDER_ID = "twitter.com";

    public static AuthCredential getCredential(String token, String secret) {
        return new OAuthCredential(PROVIDER_ID, token, secret);
    }
}
