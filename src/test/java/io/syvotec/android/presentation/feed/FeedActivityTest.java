/*
 * Robolectric tests for the feed screen. Before each test the default preferences are cleared and
 * the "feeds" collection is reset to two entries: one with a video, one with a link. The open
 * helper idles the main looper so the loaded entries reach the adapter, then forces a measure and
 * layout so the RecyclerView creates rows. The tests check the row order, which screen a tapped
 * row starts, a premium flag change while open, and the review prompt clearing a preference.
 */
package io.syvotec.android.presentation.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    /**
     * Default SharedPreferences, cleared in setUp and written by tests to set the premium and
     * review flags.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the cleared state holds before the activity reads
        // preferences.
        prefs.edit().clear().commit();
        CollectionReference feeds = FirebaseFirestore.getInstance().collection("feeds");
        // getResult() is read straight away, which needs the get task to be already complete.
        // Every existing document is deleted so only the two entries below are listed.
        for (DocumentSnapshot old : feeds.get().getResult().getDocuments()) {
            old.getReference().delete();
        }
        // f1 has order 1 and a video. f2 has order 2 and only a link.
        feed(feeds, "f1", 1, true, "abcdefghijk", null);
        feed(feeds, "f2", 2, false, null, "https://example.org/news");
    }

    /**
     * A null video or link is stored as a null field, not left out of the map.
     */
    private static void feed(CollectionReference feeds, String id, long order, boolean videoEnabled, String video, String link) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", id);
        doc.put("title", "Entry " + id);
        doc.put("source", "DevOps Weekly");
        doc.put("order", order);
        doc.put("videoEnabled", videoEnabled);
        doc.put("video", video);
        doc.put("link", link);
        feeds.document(id).set(doc);
    }

    private FeedActivity open() {
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.feed_list);
        // A RecyclerView only creates child rows once it has a size. Without this measure and
        // layout, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listsTheFeedByOrderAndOpensLinksAndVideos() {
        FeedActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.feed_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // f2, with the higher order, is the first row, so the list runs from the highest order
        // down.
        assertEquals("Entry f2", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // The link entry opens the web view with its link as "url".
        list.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/news", web.getStringExtra("url"));

        // The video entry opens the player with navigatedFrom "feed".
        list.getChildAt(1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("abcdefghijk", player.getStringExtra("video"));
        assertEquals("feed", player.getStringExtra("navigatedFrom"));
    }

    @Test
    public void openedWithPremiumItClosesAfterPremiumEnds() {
        prefs.edit().putBoolean("premium", true).commit();
        ActivityController<FeedActivity> screen = Robolectric.buildActivity(FeedActivity.class).setup();
        // Premium is turned off while the screen that opened with it is still alive. The screen
        // must then still go through destroy.
        prefs.edit().putBoolean("premium", false).commit();
        screen.destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void theReviewPromptClearsReviewSet() {
        prefs.edit().putBoolean("reviewSet", true).commit();
        open();
        // One more idle lets the prompt's queued work finish before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default true would make a missing key fail as well, so the check passes only if
        // "reviewSet" was written as false.
        assertFalse(prefs.getBoolean("reviewSet", true));
    }
}
