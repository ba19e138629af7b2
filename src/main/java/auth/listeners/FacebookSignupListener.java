/*
 * Reports a Facebook-token sign-in through SignupListener under the type "Facebook".
 */
package auth.listeners;

import org.json.JSONObject;

import io.syvotec.android.presentation.auth.SignupActivity;

/**
 * Ends the Firebase sign-in with a Facebook token. The sign-up screen has already tracked the
 * Facebook login and moved on, so only a failure is reported here.
 */
public class FacebookSignupListener extends SignupListener {
    public FacebookSignupListener(SignupActivity activity) {
        super(activity, "Facebook");
    }

    /**
     * Empty override: on success no Signup event is logged and no screen is started or finished,
     * unlike the base class.
     */
    @Override
    protected void onSignedIn(JSONObject event) {
    }
}
