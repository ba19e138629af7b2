// Stand-in for Twitter Kit's AuthState (not served): the authorization in progress, if any.
package com.twitter.sdk.android.core.identity;

public class AuthState {
    public AuthState() {
    }
}
