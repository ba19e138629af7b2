/*
 * Handles the result of an anonymous Firebase sign-in for the main screen. On success it copies
 * the signed-in user's uid into the activity's userId field, passes it to Amplitude and logs a
 * creation event. Any exception thrown in those steps is recorded in Crashlytics and logged to
 * Amplitude as an "Error" event with the exception message. A failed task is logged the same way,
 * with a fixed "Task Failure" reason and no exception recorded.
 */
package app.main.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.syvotec.android.presentation.main.MainActivity;

import com.google.firebase.auth.AuthResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.amplitude.api.Amplitude;

public class AnonymousSignInListener implements OnCompleteListener<AuthResult> {
    public final MainActivity activity;

    public AnonymousSignInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            try {
                // If getCurrentUser() returns null, the NullPointerException goes to the catch
                // below and userId keeps its earlier value.
                activity.userId = activity.firebaseAuth.getCurrentUser().getUid();
                Amplitude.getInstance().setUserId(activity.userId);
                Amplitude.getInstance().logEvent("Anonymous Account Created", null);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("Anonymous Account Creation Error");
                FirebaseCrashlytics.getInstance().recordException(e);
                // With org.json, putting a null value removes the key, so an exception without a
                // message simply leaves "Reason" out. The event is still sent even if a put fails.
                JSONObject eventProperties = new JSONObject();
                try {
                    eventProperties.put("Type", "Anonymous Account Creation Error");
                    eventProperties.put("Reason", e.getMessage());
                } catch (JSONException e2) {
                    // Nothing to do
                }
                Amplitude.getInstance().logEvent("Error", eventProperties);
            }
        } else {
            FirebaseCrashlytics.getInstance().log("Anonymous Account Creation Error due to task failure");
            JSONObject eventProperties = new JSONObject();
            try {
                eventProperties.put("Type", "Anonymous Account Creation Error");
                eventProperties.put("Reason", "Task Failure");
            } catch (JSONException e) {
                // Nothing to do
            }
            Amplitude.getInstance().logEvent("Error", eventProperties);
        }
    }
}
