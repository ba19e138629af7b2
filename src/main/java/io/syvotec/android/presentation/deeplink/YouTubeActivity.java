/*
 * Full-screen YouTube player screen reached from push notifications and other screens. onCreate
 * reads the "video" and "navigatedFrom" extras, inflates the layout, ties the player view to the
 * activity lifecycle and, once the player reports ready, loads the video from the start. Load
 * failures and player errors show a toast and are reported to Crashlytics and Amplitude, tagged
 * with the "toolId" extra. onBackPressed picks its next step from navigatedFrom, sending
 * "deeplink" and "videofeed" arrivals to YouTubeFeedActivity. onDestroy releases the player.
 */
package io.syvotec.android.presentation.deeplink;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplitude.api.Amplitude;

import base.BaseActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.syvotec.android.R;
import io.syvotec.android.presentation.youtubefeeds.YouTubeFeedActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class YouTubeActivity extends BaseActivity {

    /**
     * Set from the "video" extra and passed unchanged to loadVideo; stays null when the extra is
     * absent.
     */
    public String videoId;
    /**
     * Origin label from the "navigatedFrom" extra; video notifications set "deeplink".
     * onBackPressed calls equals on it directly, so it must be non-null by the time back is
     * pressed.
     */
    public String navigatedFrom;
    @Nullable
    public YouTubePlayerView playerView;

    /**
     * Returns the "toolId" extra, or null when the intent or its extras are missing; used only to
     * label crash log lines.
     */
    public static String getToolId(YouTubeActivity activity) {
        Bundle bundle = null;
        if (activity.getIntent() != null) {
            bundle = activity.getIntent().getExtras();
        }
        if (bundle != null) {
            return bundle.getString("toolId");
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Amplitude.getInstance().logEvent("Youtube Video back button pressed", null);
        // None of the branches returns, so after a matching branch runs, execution still reaches
        // the final super.onBackPressed() and finish().
        if (navigatedFrom.equals("another")) {
            super.onBackPressed();
            finish();
        }
        // "videofeed" and "deeplink" arrivals start the feed screen explicitly, so the user lands
        // on the video feed rather than on whatever screen lies below.
        if (navigatedFrom.equals("videofeed")) {
            Amplitude.getInstance().logEvent("User is sent to Video Feed activity", null);
            this.startActivity(new Intent(this, YouTubeFeedActivity.class));
            finish();
        }
        if (navigatedFrom.equals("toolInfo")) {
            super.onBackPressed();
            finish();
        }
        if (navigatedFrom.equals("learning")) {
            super.onBackPressed();
            finish();
        }
        if (navigatedFrom.equals("deeplink")) {
            Amplitude.getInstance().logEvent("User is sent to Video Feed activity", null);
            this.startActivity(new Intent(this, YouTubeFeedActivity.class));
            finish();
        }
        // Runs for every origin, including values matched by none of the branches above.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        Bundle bundle1 = null;
        // Each value is read only when both the intent and its extras exist; otherwise the field
        // keeps null.
        if (getIntent() != null) {
            bundle1 = getIntent().getExtras();
        }
        if (bundle1 != null) {
            videoId = bundle1.getString("video");
        }
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            navigatedFrom = bundle.getString("navigatedFrom");
        }
        setContentView(R.layout.activity_youtubeviewv1);
        playerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets the player react to this activity's
        // lifecycle events.
        getLifecycle().addObserver(playerView);
        playerView.enterFullScreen();

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {


                                  @Override
                                  public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                      try {
                                          // Loading waits for onReady and starts at second 0.
                                          youTubePlayer.loadVideo(videoId, 0);
                                      } catch (Exception e) {
                                          // A failed load shows a toast, logs a breadcrumb with
                                          // the tool id, records the exception and sends an
                                          // Amplitude "Error" event with Type and Reason.
                                          Toast.makeText(YouTubeActivity.this, "Unable to play this video, please try again later.", Toast.LENGTH_SHORT).show();
                                          FirebaseCrashlytics.getInstance().log("Exception in Load video for :" + getToolId(YouTubeActivity.this));
                                          FirebaseCrashlytics.getInstance().recordException(e);
                                          JSONObject eventProperties = new JSONObject();
                                          try {
                                              eventProperties.put("Type", "Load video failed");
                                              eventProperties.put("Reason", e.getMessage());
                                          } catch (JSONException jsonException) {
                                              jsonException.printStackTrace();
                                          }
                                          Amplitude.getInstance().logEvent("Error", eventProperties);
                                      }
                                  }

                                  @Override
                                  public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerError error) {
                                      Toast.makeText(YouTubeActivity.this, "Unable to play this video, please try again later.", Toast.LENGTH_SHORT).show();
                                      FirebaseCrashlytics.getInstance().log("Exception in Load video for :" + getToolId(YouTubeActivity.this));
                                      JSONObject eventProperties = new JSONObject();
                                      try {
                                          eventProperties.put("Type", "Load video failed");
                                          eventProperties.put("Reason", error);
                                      } catch (JSONException jsonException) {
                                          jsonException.printStackTrace();
                                      }
                                      Amplitude.getInstance().logEvent("Error", eventProperties);
                                  }
                              }
        );


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // playerView is checked before release because the field is nullable.
        if (playerView != null) {
            playerView.release();
        }
    }

    @Override
    public String getScreenName() {
        return "YouTubeVideo";
    }

}
