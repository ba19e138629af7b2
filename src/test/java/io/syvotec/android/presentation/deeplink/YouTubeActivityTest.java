/*
 * Robolectric tests for the video player screen. The play helper drives the activity lifecycle by
 * hand. That lets a YouTubePlayerTracker listen on the player view before the player starts, so
 * the tracker records the video id the screen loads. Failure is checked through the latest toast,
 * and back navigation through the next started activity and isFinishing.
 */
package io.syvotec.android.presentation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.syvotec.android.R;
import io.syvotec.android.presentation.youtubefeeds.YouTubeFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest {

    /** Opens the player, listening to it from before it is ready. */
    private YouTubePlayerTracker play(Intent intent) {
        // Only create() is run first, so the player view exists but has not started.
        ActivityController<YouTubeActivity> controller = Robolectric.buildActivity(YouTubeActivity.class, intent).create();
        YouTubePlayerTracker tracker = new YouTubePlayerTracker();
        ((YouTubePlayerView) controller.get().findViewById(R.id.youtube_player_view)).addYouTubePlayerListener(tracker);
        controller.start().postCreate(null).resume().visible();
        // Queued player callbacks and toasts run before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return tracker;
    }

    @Test
    public void playsTheVideoItIsGiven() {
        YouTubePlayerTracker tracker = play(new Intent().putExtra("video", "abcdefghijk").putExtra("navigatedFrom", "another"));
        assertEquals("abcdefghijk", tracker.getVideoId());
    }

    @Test
    public void aVideoThatCannotLoadShowsTheErrorToast() {
        // Without a "video" extra the player cannot load anything, and the screen shows the error
        // toast instead.
        play(new Intent().putExtra("navigatedFrom", "another"));
        assertEquals("Unable to play this video, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToTheVideoFeedWhenOpenedFromIt() {
        YouTubeActivity activity = Robolectric.buildActivity(YouTubeActivity.class, new Intent()
                .putExtra("video", "abcdefghijk").putExtra("navigatedFrom", "videofeed")).setup().get();
        // When opened with navigatedFrom "videofeed", back starts the video feed screen and
        // finishes this one.
        activity.onBackPressed();
        assertEquals(YouTubeFeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
