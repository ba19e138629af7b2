// Stand-in for Firebase Authentication's internal parse error (not served, obfuscated name as called).
package com.google.android.gms.internal.firebase_auth_api;

public class zzll extends RuntimeException {
    public zzll(String message, Throwable cause) {
        super(message, cause);
    }
}
