// Stand-in for Firebase Authentication (not served): a sign-in service, not rebuilt. Each sign-in
// answers at once: with the account a test gives (or a new one), or with the error a test gives; an
// e-mail link signs in only when this stand-in made it for that address.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private FirebaseUser nextUser;
    private Exception nextError;
    final Map<String, String> phoneVerifications = new HashMap<>();
    private final Map<String, String> emailLinks = new HashMap<>();
    private String lastEmailLink;

    public FirebaseAuth(FirebaseApp app) {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(null);
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        // The app is ignored, so all apps share one instance, where Firebase keeps one per app.
        return getInstance();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), null, null, null, null, true));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String phone = credential instanceof PhoneAuthCredential
                ? phoneVerifications.get(((PhoneAuthCredential) credential).verificationId) : null;
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), null, null, null, phone, false));
    }

    /** No mail is sent: the link it would carry (the url with a one-time code) is kept for that address. */
    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (nextError != null) {
            Exception error = nextError;
            nextError = null;
            return Tasks.forException(error);
        }
        lastEmailLink = settings.getUrl() + "?oobCode=" + UUID.randomUUID();
        emailLinks.put(lastEmailLink, email);
        return Tasks.forResult(null);
    }

    /** Stand-in only: the link that the last mail would carry. */
    public String getLastEmailLink() {
        return lastEmailLink;
    }

    public boolean isSignInWithEmailLink(String link) {
        // True only for links this object made and has not yet used; Firebase checks just the
        // link's form, not who issued it.
        return emailLinks.containsKey(link);
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        if (email == null || !email.equals(emailLinks.get(link))) {
            return Tasks.forException(new FirebaseException("The sign-in link was not sent to " + email));
        }
        emailLinks.remove(link);
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), email, null, null, null, false));
    }

    public void signOut() {
        currentUser = null;
    }

    /** Stand-in only: the signed-in account, as a test sets it (null: signed out). */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    /** Stand-in only: the next sign-in succeeds with this account. */
    public void setNextSignIn(FirebaseUser user) {
        nextUser = user;
        nextError = null;
    }

    /** Stand-in only: the next sign-in fails with this error. */
    public void setNextSignInError(Exception error) {
        nextError = error;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        if (nextError != null) {
            Exception error = nextError;
            nextError = null;
            return Tasks.forException(error);
        }
        if (nextUser != null) {
            user = nextUser;
            nextUser = null;
        }
        currentUser = user;
        // The task is already complete when returned, where Firebase's completes after the server
        // answers.
        return Tasks.forResult(new Result(user));
    }

    private static class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        public FirebaseUser getUser() {
            return user;
        }

        public AdditionalUserInfo getAdditionalUserInfo() {
            return null;
        }

        public AuthCredential getCredential() {
            return null;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel parcel, int flags) {
        }
    }
}
