/*
 * Completes a phone-code sign-in on the verification screen. It hides the progress bar and logs
 * one "Signup" event of type "Phone" with "Success" or "Task Failed" plus the reason. It then
 * either opens the main screen and finishes this one, or shows a centred toast saying the code is
 * invalid.
 */
package auth.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amplitude.api.Amplitude;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import io.syvotec.android.presentation.auth.VerifyPhoneActivity;
import io.syvotec.android.presentation.main.MainActivity;

/**
 * Ends the sign-in with a phone number's code: the main screen opens over the sign-in screens, or
 * the code is reported invalid.
 */
public class PhoneVerificationListener implements OnCompleteListener<AuthResult> {
    public final VerifyPhoneActivity activity;

    public PhoneVerificationListener(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        // Hidden before anything else, so the progress bar goes away whatever the outcome.
        activity.progressBar.setVisibility(View.GONE);
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Type", "Phone");
            eventProperties.put("Status", task.isSuccessful() ? "Success" : "Task Failed");
            if (!task.isSuccessful()) {
                // When the failed task has no exception, put with null removes the key, so
                // "Reason" is left out.
                eventProperties.put("Reason", task.getException() == null ? null : task.getException().getMessage());
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Logged before the branch, so each completion sends exactly one event, success or
        // failure.
        Amplitude.getInstance().logEvent("Signup", eventProperties);
        if (task.isSuccessful()) {
            Intent intent = new Intent(activity, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above a main screen already in the
            // task and delivers the intent to it, instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            VerifyPhoneActivity.startActivityLogged(activity, intent);
            activity.finish();
            // The return skips the invalid-code toast after a success.
            return;
        }
        Toast toast = Toast.makeText(activity, "Verification Code is invalid!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
