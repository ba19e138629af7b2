/*
 * Handles clicks one of two ways, set by the constructor. Type 0 passes the composer's current
 * tweet text to the callback in its j field. Type 1 handles a skipped signup on SignupActivity: it
 * logs an analytics event and shows a progress message. Then it either goes straight to
 * MainActivity when the current Firebase user is already anonymous, or starts an anonymous sign-in
 * whose completion is handled by AnonymousSignupListener.
 */
package app.composer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.twitter.sdk.android.tweetcomposer.ComposerView;

import auth.listeners.AnonymousSignupListener;

import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Objects;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import util.MessageHelper;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.type;
        switch (action) {
            case 0:
                ComposerView composerView = (ComposerView)this.target;
                com.twitter.sdk.android.tweetcomposer.a_2.a_3 composerCallback = composerView.j;
                ((com.twitter.sdk.android.tweetcomposer.a_2.b_2)composerCallback).a(composerView.getTweetText());
                break;
            default:
                SignupActivity activity = (SignupActivity)this.target;
                Objects.requireNonNull(activity);
                com.amplitude.api.Amplitude.getInstance().logEvent("Skipped Signup", null);
                MessageHelper.showMessage(activity.coordinatorLayout, "Contacting Server..", "Long");
                FirebaseUser firebaseUser = activity.firebaseAuth.getCurrentUser();
                // An existing anonymous user is reused rather than signed in again; an absent or
                // non-anonymous user falls through to the sign-in.
                if (firebaseUser != null && firebaseUser.isAnonymous()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    safedkStartActivity(activity, intent);
                    // Finishing the signup screen keeps Back from returning to it from
                    // MainActivity.
                    activity.finish();
                    return;
                }

                try {
                    activity.firebaseAuth.signInAnonymously().addOnCompleteListener(activity, new AnonymousSignupListener(activity));
                } catch (Exception e) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("Type", "Anonymous user authentication failed");
                        json.put("Reason", e.getMessage());
                    } catch (JSONException ignored) {

                    }

                    com.amplitude.api.Amplitude.getInstance().logEvent("Error", json);
                    MessageHelper.showMessage(activity.coordinatorLayout, "Something went wrong, please try again", "Short");
                }
        }

    }

    public ClickHandler(ComposerView view) {
        this.type = 0;
        this.target = view;
    }

    public ClickHandler(SignupActivity signupActivity) {
        this.type = 1;
        this.target = signupActivity;
    }

    /**
     * Logs first, then ignores a null intent instead of passing it to startActivity.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

}
