/*
 * Completes the anonymous Firebase sign-in. On success it logs an Amplitude event, opens the main
 * screen and finishes the sign-up screen. On failure it logs an "Error" event with the exception's
 * message and shows a short message on the sign-up screen's coordinator layout.
 */
package auth.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.amplitude.api.Amplitude;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import org.json.JSONException;
import org.json.JSONObject;

import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.main.MainActivity;

import util.MessageHelper;

/**
 * Ends the anonymous sign-in of a skipped sign-up: the main screen opens, or the error is shown.
 */
public class AnonymousSignupListener implements OnCompleteListener<AuthResult> {
    public final SignupActivity activity;

    public AnonymousSignupListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Amplitude.getInstance().logEvent("Anonymous Account Created", null);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            // The return keeps the failure report from also running after a success.
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("Type", "Anonymous user authentication failed");
            // A failed task may have no exception. JSONObject.put with a null value removes the
            // key, so "Reason" is then left out.
            json.put("Reason", task.getException() == null ? null : task.getException().getMessage());
        } catch (JSONException ignored) {
        }
        // Logged even if filling the properties threw, with whatever was put before the exception.
        Amplitude.getInstance().logEvent("Error", json);
        MessageHelper.showMessage(activity.coordinatorLayout, "Something went wrong, please try again", "Short");
    }
}
