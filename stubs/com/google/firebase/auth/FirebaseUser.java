// Stand-in for Firebase Authentication's FirebaseUser (not served): the account's fields as given.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String phoneNumber;
    private final boolean anonymous;

    /** Stand-in only: an account with these fields. */
    public FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String phoneNumber, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** The stand-in's ID token is the uid. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Firebase returns a signed JWT whose claims getClaims exposes; here the claims map is
        // always empty and forceRefresh is ignored.
        return Tasks.forResult(new GetTokenResult(uid, new HashMap<String, Object>()));
    }
}
