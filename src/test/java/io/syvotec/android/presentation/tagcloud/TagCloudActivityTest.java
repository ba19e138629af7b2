/*
 * Robolectric tests of the topic picker. It fills a HashtagView from the "tags" remote config
 * JSON. On done, it turns the picked topics into notification channels and a Firestore document
 * keyed by the signed-in user's uid, then opens the main screen. setUp makes AsyncTask work run
 * inline on the calling thread, signs in anonymously to get a uid, and sets the tag list. tearDown
 * deletes that user's document and signs out, so tests do not see each other's data. Each test
 * opens the activity, clicks chips and buttons, then checks the channels, the stored document and
 * the next started activity.
 */
package io.syvotec.android.presentation.tagcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.greenfrvr.hashtagview.HashtagView;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TagCloudActivityTest {
    private String uid;

    @Before
    public void setUp() {
        // Runnable::run as executor makes each AsyncTask body run synchronously, so its results
        // exist by the time the test asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // getResult() is read at once, so the sign-in task must already be complete here; a
        // Firebase Task that is still pending throws IllegalStateException.
        uid = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid();
        // Three tags in this order, so chip indexes 0, 1 and 2 are Sports, AI and Cloud.
        RemoteConfigValues.set("tags", "[{\"name\":\"Sports\"},{\"name\":\"AI\"},{\"name\":\"Cloud\"}]");
    }

    @After
    public void tearDown() {
        FirebaseFirestore.getInstance().collection("tags").document(uid).delete();
        FirebaseAuth.getInstance().signOut();
    }

    private TagCloudActivity open() {
        TagCloudActivity activity = Robolectric.buildActivity(TagCloudActivity.class).setup().get();
        // Drains posted main-thread work so the chips exist before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void donePicksTheTopicsAndOpensTheMainScreen() {
        TagCloudActivity activity = open();
        HashtagView tags = activity.findViewById(R.id.hashtags2);
        assertEquals(3, tags.getChildCount());

        // Picks Sports and Cloud, leaving AI unpicked.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        activity.findViewById(R.id.done).performClick();

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Each picked topic gets a channel whose id is the topic name and whose description names
        // it; the unpicked AI gets none.
        assertEquals("This channel is for Sports updates", notifications.getNotificationChannel("Sports").getDescription());
        assertNotNull(notifications.getNotificationChannel("Cloud"));
        assertNull(notifications.getNotificationChannel("AI"));
        // The stored list keeps the cloud's order, Sports before Cloud, under the field "tags" of
        // the user's document.
        assertEquals(Arrays.asList("Sports", "Cloud"),
                FirebaseFirestore.getInstance().collection("tags").document(uid).get().getResult().get("tags"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithNoTopicPickedStaysOnTheScreen() {
        TagCloudActivity activity = open();
        HashtagView tags = activity.findViewById(R.id.hashtags2);
        // Two clicks on the same chip select and then deselect AI, so done sees an empty
        // selection.
        tags.getChildAt(1).performClick();
        tags.getChildAt(1).performClick();
        activity.findViewById(R.id.done).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipOpensTheMainScreenWithoutSaving() {
        TagCloudActivity activity = open();
        activity.findViewById(R.id.skip).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // exists() is false, so skip wrote nothing under this user's uid.
        assertFalse(FirebaseFirestore.getInstance().collection("tags").document(uid).get().getResult().exists());
    }
}
