/*
 * Handles cancelling the update dialog. It logs an Amplitude "Update" event with status
 * "Cancelled" and then finishes the main activity, so declining the update closes the screen.
 */
package app.main.listeners;

import android.content.DialogInterface;

import io.syvotec.android.presentation.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.amplitude.api.Amplitude;

public class UpdateCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Status", "Cancelled");
        } catch (JSONException e) {
            // Nothing to do
        }
        Amplitude.getInstance().logEvent("Update", eventProperties);
        activity.finish();
    }
}
