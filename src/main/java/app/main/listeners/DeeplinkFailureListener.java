/*
 * Reports a failed deep-link lookup by sending the exception to Crashlytics and an "Error" event
 * with its type and message to Amplitude.
 */
package app.main.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import io.syvotec.android.presentation.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.amplitude.api.Amplitude;

public class DeeplinkFailureListener implements OnFailureListener {
    public DeeplinkFailureListener(MainActivity activity) {
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Type", "Deeplink Error");
            eventProperties.put("Reason", exception.getMessage());
            // The Crashlytics calls come after the puts inside the same try, so they run only if
            // both puts succeed. The Amplitude event below is sent either way.
            FirebaseCrashlytics.getInstance().log("Deeplink Error");
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (JSONException e) {
        }
        Amplitude.getInstance().logEvent("Error", eventProperties);
    }
}
