/*
 * When a Firebase ID-token fetch completes, stores the new token or reports the failure. On
 * success the token goes into the accessToken field of the MainActivity reached through the owning
 * TokenRefreshTask and into MessageHelper under "accessToken", so both hold the same value. On
 * failure the exception goes to Crashlytics and an Amplitude "Error" event is logged, and the
 * activity's token is left unchanged.
 */
package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import com.google.firebase.auth.GetTokenResult;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.MessageHelper;

import com.amplitude.api.Amplitude;

public class AccessTokenListener implements OnCompleteListener<GetTokenResult> {
    public final MainActivity.TokenRefreshTask owner;

    public AccessTokenListener(MainActivity.TokenRefreshTask owner) {

        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<GetTokenResult> task) {

        if (task.isSuccessful()) {
            MainActivity mainActivity = owner.activity;
            GetTokenResult result = task.getResult();
            // A successful task with a null result throws NullPointerException here instead of
            // storing null.
            Objects.requireNonNull(result);
            mainActivity.accessToken = result.getToken();
            MessageHelper.putString("accessToken", this.owner.activity.accessToken);
            return;
        }
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        crashReporter.recordException(exception);
        JSONObject details = new JSONObject();

        try {
            details.put("Type", "Main Token Exception");

        } catch (JSONException e) {

            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("Error", details);
    }

}
