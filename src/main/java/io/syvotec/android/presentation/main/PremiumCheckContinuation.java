/*
 * Turns a callable Cloud Function result into its String payload, stores it in
 * MainActivity.restoreState and passes it on as the chained task's value. For "no" it writes
 * Screen and Activity into the JSONObject given at construction and sends a "Premium" event. That
 * object is changed in place.
 */
package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.functions.HttpsCallableResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.amplitude.api.Amplitude;

public class PremiumCheckContinuation implements Continuation {

    public final MainActivity activity;
    public final JSONObject details;


    public PremiumCheckContinuation(MainActivity activity, JSONObject details) {

        this.activity = activity;
        this.details = details;
    }

    @Override
    public Object then(@NonNull Task task) throws Exception {

        String restoreState = (String) ((HttpsCallableResult) task.getResult()).getData();
        activity.restoreState = restoreState;
        JSONObject details = this.details;
        // A null payload makes this equals call throw, which fails the chained task.
        if (restoreState.equals("no")) {
            try {
                details.put("Screen", "Main");
                details.put("Activity", "Not a Premium User Check 1 failed from Server");
            } catch (JSONException e) {

            }

            Amplitude.getInstance().logEvent("Premium",details);
        }
        return restoreState;
    }
}
