/*
 * Binds SignupListener to the type "Google", which names the provider in the Signup event and in
 * the failure message.
 */
package auth.listeners;

import io.syvotec.android.presentation.auth.SignupActivity;

/**
 * Ends the Firebase sign-in with a Google credential.
 */
public class GoogleSignupListener extends SignupListener {
    public GoogleSignupListener(SignupActivity activity) {
        super(activity, "Google");
    }
}
