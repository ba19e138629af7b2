/*
 * Handles the Done button on the topic selection screen. A click shows the progress bar at 50,
 * then either rejects an empty selection with a snackbar or completes the selection. Completing it
 * subscribes the device to each selected topic, saves the selection to Firestore for a signed-in
 * user, sets progress to 100 and moves to MainActivity. It reaches the selection and the views
 * through the TagCloudActivity held by the SetupTask it is built with.
 */
package io.syvotec.android.presentation.tagcloud;

import com.amplitude.api.Amplitude;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.safedk.android.utils.Logger;

import io.syvotec.android.presentation.main.MainActivity;

public class DoneClickListener implements View.OnClickListener {

    public final TagCloudActivity.SetupTask task;

    public DoneClickListener(TagCloudActivity.SetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // onClick already runs on the UI thread, where runOnUiThread executes the runnable at
        // once. As a result the bar shows 50 before the selection is checked.
        task.tagCloudActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Amplitude.getInstance().logEvent("User Clicked on Done Button", null);
                task.tagCloudActivity.progressBar.setVisibility(View.VISIBLE);
                task.tagCloudActivity.progressBar.setProgress(50);

            }
        });

        // With nothing selected, the bar is hidden again and the user stays on this screen to
        // choose.
        if (task.tagCloudActivity.hashtagView.getSelectedItems().toArray().length == 0) {
            task.tagCloudActivity.progressBar.setVisibility(View.INVISIBLE);
            Snackbar.make(task.tagCloudActivity.coordinator, "  Please Select at least one topic ", Snackbar.LENGTH_SHORT).show();
            Amplitude.getInstance().logEvent("No Topic selected", null);
        } else {
            // Any exception from subscribing or saving is only printed. The move to MainActivity
            // below still happens.
            try {
                for (int i = 0; i < task.tagCloudActivity.hashtagView.getSelectedItems().toArray().length; i++) {
                    // Each selected item's text serves as both the topic name and the channel
                    // name, with a description such as "This channel is for Sports updates".
                    TagCloudActivity.subscribeToTopic(task.tagCloudActivity, task.tagCloudActivity.hashtagView.getSelectedItems().get(i).toString(), "This channel is for " + task.tagCloudActivity.hashtagView.getSelectedItems().get(i).toString() + " updates");
                }
                task.tagCloudActivity.user = FirebaseAuth.getInstance().getCurrentUser();
                // Without a signed-in user the Firestore save is skipped, while the topic
                // subscriptions made above remain.
                if (task.tagCloudActivity.user != null) {
                    task.tagCloudActivity.saveTopics(task.tagCloudActivity.user.getUid());
                }
                task.tagCloudActivity.progressBar.setProgress(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(task.tagCloudActivity, MainActivity.class);
            Amplitude.getInstance().logEvent("User has selected the topics of Interest", null);
            safeStartActivity(task.tagCloudActivity, intent);
            task.tagCloudActivity.finish();
        }
    }

    // Starts the activity and logs the call for SafeDK; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
