/*
 * Lets the user pick topics of interest from a list supplied by remote config. onCreate parses the
 * tags JSON into Tag objects, shows their names in a HashtagView, wires Skip to go straight to
 * MainActivity and runs SetupTask. SetupTask's onPreExecute attaches DoneClickListener to the Done
 * button. That listener calls subscribeToTopic for each chosen name and saveTopics for a signed-in
 * user, using the public view and user fields kept here. Back and Skip both open MainActivity and
 * finish this screen.
 */
package io.syvotec.android.presentation.tagcloud;

import com.amplitude.api.Amplitude;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.greenfrvr.hashtagview.HashtagView;
import com.safedk.android.utils.Logger;

import com.google.firebase.firestore.FieldValue;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.google.gson.GsonBuilder;

import com.google.firebase.auth.FirebaseUser;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import tags.Tag;
import tags.TagTransforms;

public class TagCloudActivity extends AppCompatActivity {

    /**
     * Raw JSON from the tags remote-config key. It is static and overwritten on each onCreate.
     */
    public static String tagsJson;
    /**
     * Shared Firestore instance, reassigned on each saveTopics call.
     */
    public static FirebaseFirestore firestore;
    public HashtagView hashtagView;
    /**
     * Set by DoneClickListener from FirebaseAuth when Done is clicked; null when no one is signed
     * in.
     */
    public FirebaseUser user;
    public CoordinatorLayout coordinator;
    public ProgressBar progressBar;
    public Button doneButton, skipButton;

    /**
     * Subscribes the device to the messaging topic, creates a matching notification channel on
     * Android 8.0 and later, and logs the subscription. For example, topicName "Sports" gives a
     * channel whose id and name are both "Sports", with the given description.
     */
    public static void subscribeToTopic(TagCloudActivity tagCloudActivity, String topicName, String topicNameSpace) {
        JSONObject mapAnalytics = new JSONObject();
        try {
            // A failed put is only printed, so the event below is then logged without the Channel
            // field.
            mapAnalytics.put("Channel", topicName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Subscribes this device to the messaging topic
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);


        /*
        Creation of Notification Channel is must for API 26+
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(topicName, topicName, importance);
            mChannel.setDescription(topicNameSpace);
            NotificationManager notificationManager =
                    tagCloudActivity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        Amplitude.getInstance().logEvent("User has subscribed to topic", mapAnalytics);

    }

    // Stores the topics selected by the user in Firestore.
    public void saveTopics(String userId) {

        // For example, a user uid1 who picked A and B gets document tags/uid1 holding Id uid1,
        // tags [A, B] and a server-set latestUpdateTimestamp.
        HashMap<String, Object> tagsMap = new HashMap<>();
        tagsMap.put("Id", userId);
        // Copies the current selection into a list at the time of the call.
        tagsMap.put("tags", Arrays.asList(hashtagView.getSelectedItems().toArray()));
        tagsMap.put("latestUpdateTimestamp", FieldValue.serverTimestamp());

        firestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        firestore.setFirestoreSettings(settings);
        // set without merge options replaces the whole document, so only the latest selection is
        // stored.
        firestore.collection("tags")
                .document(userId)
                .set(tagsMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Amplitude.getInstance().logEvent("Topics has been added in the database for the user", null);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                JSONObject mapAnalytics = new JSONObject();
                try {
                    mapAnalytics.put("Type", "Topic Update Failure in the database");
                    mapAnalytics.put("Reason", e.getMessage());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Error", mapAnalytics);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity rather than returning to the splash, which finished itself
        // before this screen opened.
        Intent intent = new Intent(TagCloudActivity.this, MainActivity.class);
        Amplitude.getInstance().logEvent("Topic Interests back button pressed", null);
        safeStartActivity(this, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read and parsed before super.onCreate. The JSON must be an array of objects whose name
        // fields become the tag labels.
        tagsJson = FirebaseRemoteConfig.getInstance().getString("tags");


        // The anonymous TypeToken subclass keeps the generic List<Tag> type, so Gson builds Tag
        // objects rather than maps.
        Type listType = new TypeToken<List<Tag>>() {
        }.getType();
        List<Tag> tagsObject = new GsonBuilder().create().fromJson(tagsJson, listType);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_cloud);

        progressBar = findViewById(R.id.indeterminateBar);
        hashtagView = findViewById(R.id.hashtags2);
        coordinator = findViewById(R.id.coordinator);
        doneButton = findViewById(R.id.done);
        skipButton = findViewById(R.id.skip);

        List<String> listItems = new ArrayList<>();

        // Only names are kept, in the same order as in the JSON, and that order is passed to the
        // view.
        for (int i = 0; i < tagsObject.size(); i++) {
            listItems.add(tagsObject.get(i).name);
        }

        hashtagView.setTransformer(TagTransforms.DEFAULT);


        hashtagView.setData(listItems);
        Amplitude.getInstance().logEvent("List of Topics has been shown to the User", null);

        // Skip leaves without subscribing to any topic or saving anything.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TagCloudActivity.this, MainActivity.class);
                Amplitude.getInstance().logEvent("Skip Button clicked", null);
                safeStartActivity(TagCloudActivity.this, intent);
                finish();
            }
        });

        // execute runs onPreExecute on this thread, so the Done listener is attached before
        // onCreate returns.
        new SetupTask().execute();
    }

    // Starts the activity and logs the call for SafeDK; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Does no background work. It shows the progress bar, attaches DoneClickListener, and hides
     * the bar again once the empty doInBackground completes. tagCloudActivity gives the listener
     * access to this activity's views and fields.
     */
    public class SetupTask extends AsyncTask<Void, Void, Void> {

        public final TagCloudActivity tagCloudActivity = TagCloudActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(new DoneClickListener(this));
        }

        @Override
        public void onPostExecute(Void aVoid) {
            progressBar.setVisibility(View.INVISIBLE);
            super.onPostExecute(aVoid);
        }

        @Override
        public Void doInBackground(Void... voids) {

            return null;
        }
    }
}
