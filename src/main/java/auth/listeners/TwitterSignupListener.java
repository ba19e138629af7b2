package auth.listeners;

import io.syvotec.android.presentation.auth.SignupActivity;

/**
 * Ends the Firebase sign-in with a Twitter credential.
 */
public class TwitterSignupListener extends SignupListener {
    public TwitterSignupListener(SignupActivity activity) {
        super(activity, "Twitter");
    }
}
