// Stand-in for the Facebook SDK's AccessToken (a sign-in service: plain stand-in).
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
