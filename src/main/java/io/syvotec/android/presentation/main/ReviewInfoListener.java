/*
 * Handles completion of the review-info request. On success it passes the activity and the result
 * to the activity's reviewManager to launch the flow, then logs an Amplitude event. On failure it
 * logs a different event.
 */
package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.amplitude.api.Amplitude;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Receives the review info that the main screen asks for and starts the in-app review flow with
 * it. A failed request is only logged.
 */
public class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult() is called only after isSuccessful(), where it returns the info instead
            // of throwing.
            activity.reviewManager.launchReviewFlow(activity, task.getResult());
            // Logged as soon as the launch is requested; the flow's own outcome is not awaited.
            Amplitude.getInstance().logEvent("Showing in App Review Flow to user", null);
        } else {
            Amplitude.getInstance().logEvent("Error in Showing in App Review Flow to user", null);
        }
    }
}
