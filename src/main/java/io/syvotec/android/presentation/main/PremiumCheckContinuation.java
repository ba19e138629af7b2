package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import n7.i_2;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class PremiumCheckContinuation implements Continuation {

    public final MainActivity activity;
    public final JSONObject details;


    public PremiumCheckContinuation(MainActivity activity, JSONObject details) {

        this.activity = activity;
        this.details = details;
    }

    @Override
    public Object then(@NonNull Task task) throws Exception {

        String restoreState = (String) ((i_2) task.getResult()).a;
        activity.restoreState = restoreState;
        JSONObject details = this.details;
        if (restoreState.equals("no")) {
            try {
                details.put("Screen", "Main");
                details.put("Activity", "Not a Premium User Check 1 failed from Server");
            } catch (JSONException e) {

            }

            Analytics.a().h("Premium",details);
        }
        return restoreState;
    }
}
