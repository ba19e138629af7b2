/*
 * Handles the confirming button of the update dialog. It sends an "Update" event with Status
 * "Updated" to Amplitude, then opens the given URL with an ACTION_VIEW intent started from the
 * activity. The dialog and the button index are ignored.
 */
package mainscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.amplitude.api.Amplitude;

import io.syvotec.android.presentation.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update button of the update dialog. It logs the choice and opens the store URL.
 */
public class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public UpdateConfirmListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JSONObject eventProperties = new JSONObject();
        try {
            // put throws JSONException only for a null key or a non-finite number, and neither can
            // occur here, so the catch is left empty.
            eventProperties.put("Status", "Updated");
        } catch (JSONException e) {
            // Nothing to do
        }
        Amplitude.getInstance().logEvent("Update", eventProperties);
        // Uri.parse does not check the address; the URL is opened exactly as given.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
