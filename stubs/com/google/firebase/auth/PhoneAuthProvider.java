// Stand-in for Firebase Authentication's PhoneAuthProvider (not served): no SMS is sent; the code
// is reported sent at once, with a new verification id, on the options' callback executor.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.UUID;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static void verifyPhoneNumber(final PhoneAuthOptions options) {
        final String verificationId = UUID.randomUUID().toString();
        options.auth.phoneVerifications.put(verificationId, options.phoneNumber);
        options.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only onCodeSent is ever called here; Firebase also calls onVerificationCompleted
                // on instant verification or auto-retrieval, and onVerificationFailed on errors.
                options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
