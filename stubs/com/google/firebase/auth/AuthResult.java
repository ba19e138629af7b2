// Stand-in for Firebase Authentication's AuthResult (not served).
package com.google.firebase.auth;

import android.os.Parcelable;

public interface AuthResult extends Parcelable {
    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();

    AuthCredential getCredential();
}
