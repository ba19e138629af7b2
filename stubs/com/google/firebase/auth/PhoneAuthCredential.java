// Stand-in for Firebase Authentication's PhoneAuthCredential (not served).
package com.google.firebase.auth;

/**
 * Parceling keeps only the provider here, unlike the library.
 */
public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }
}
