/*
 * Base class for the provider sign-in listeners. onComplete builds the Signup event properties
 * from the provider type given at construction and a "Success" or "Task Failed" status. A failure
 * is recorded in Crashlytics, logged to Amplitude and shown as a message. A success is handed to
 * onSignedIn, which subclasses may override.
 */
package auth.listeners;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amplitude.api.Amplitude;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.quiz.QuizMainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

import util.MessageHelper;

/**
 * Ends a provider's Firebase sign-in started on the sign-up screen: tracks the "Signup" event with
 * the provider's type and, on success, opens the screen the sign-up screen's navigatedFrom names.
 */
public abstract class SignupListener implements OnCompleteListener<AuthResult> {
    public final SignupActivity activity;
    /**
     * The provider name, used as the event's Type and in the failure message; for example "Google"
     * shows "Google SignUp failed.".
     */
    public final String type;

    public SignupListener(SignupActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", type);
            if (task.isSuccessful()) {
                jsonObject.put("Status", "Success");
            } else {
                jsonObject.put("Status", "Task Failed");
                // A missing exception leaves "Reason" out, since put with null removes the key.
                jsonObject.put("Reason", task.getException() == null ? null : task.getException().getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!task.isSuccessful()) {
            FirebaseCrashlytics.getInstance().recordException(task.getException());
            Amplitude.getInstance().logEvent("Signup", jsonObject);
            MessageHelper.showMessage(activity.coordinatorLayout, type + " SignUp failed.", "Short");
            return;
        }
        // On success the event is not logged here; onSignedIn decides. An override that skips
        // logging, like the Facebook one, sends no Signup event at all.
        onSignedIn(jsonObject);
    }

    /** The sign-in succeeded; event holds the "Signup" event's properties. */
    protected void onSignedIn(JSONObject event) {
        Amplitude.getInstance().logEvent("Signup", event);
        String navigatedFrom = activity.navigatedFrom;
        // A null or empty navigatedFrom counts as "Main". Because TextUtils.isEmpty handles null,
        // the equals calls below never run on null.
        if (TextUtils.isEmpty(navigatedFrom) || navigatedFrom.equals("Main")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else if (navigatedFrom.equals("Splash")) {
            activity.startActivity(new Intent(activity, TagCloudActivity.class));
        } else if (navigatedFrom.equals("Quiz")) {
            activity.startActivity(new Intent(activity, QuizMainActivity.class));
        }
        // Runs even when navigatedFrom matches none of the cases, for example "Settings". The
        // sign-up screen then closes without starting another screen.
        activity.finish();
    }
}
