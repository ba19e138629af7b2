// Stand-in for Firebase Authentication's AdditionalUserInfo (not served).
package com.google.firebase.auth;

public interface AdditionalUserInfo {
    String getProviderId();

    boolean isNewUser();
}
