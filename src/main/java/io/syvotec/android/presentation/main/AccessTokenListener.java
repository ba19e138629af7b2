package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import n5.u_2;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashReporter;

import prefs.MessageHelper;

import analytics.Analytics;

public class AccessTokenListener implements OnCompleteListener<u_2> {
    public final MainActivity.TokenRefreshTask owner;

    public AccessTokenListener(MainActivity.TokenRefreshTask owner) {

        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<u_2> task) {

        if (task.isSuccessful()) {
            MainActivity mainActivity = owner.activity;
            u_2 result = task.getResult();
            Objects.requireNonNull(result);
            mainActivity.accessToken = result.a;
            MessageHelper.a("accessToken", this.owner.activity.accessToken);
            return;
        }
        CrashReporter crashReporter = CrashReporter.a();
        Exception exception = task.getException();
        Objects.requireNonNull(exception);
        crashReporter.c(exception);
        JSONObject details = new JSONObject();

        try {
            details.put("Type", "Main Token Exception");

        } catch (JSONException e) {

            e.printStackTrace();
        }
        Analytics.a().h("Error", details);
    }

}
