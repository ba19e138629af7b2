package app.main.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import io.syvotec.android.presentation.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashReporter;

import analytics.Analytics;

public class DeeplinkFailureListener implements OnFailureListener {
    public DeeplinkFailureListener(MainActivity activity) {
    }

    /**
     * Reports a deep-link failure to crash reporting and as an "Error" analytics event.
     */
    @Override
    public void onFailure(@NonNull Exception exception) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Type", "Deeplink Error");
            eventProperties.put("Reason", exception.getMessage());
            CrashReporter.getInstance().log("Deeplink Error");
            CrashReporter.getInstance().logException(exception);
        } catch (JSONException e) {
        }
        // Runs even after a JSONException, so the event is still logged, possibly missing
        // properties or the crash-report calls.
        Analytics.getInstance().logEvent("Error", eventProperties);
    }
}
