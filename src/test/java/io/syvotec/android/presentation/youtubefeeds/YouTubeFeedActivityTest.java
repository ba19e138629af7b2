/*
 * A Robolectric test that seeds the youtubefeeds Firestore collection with 21 dated videos. It
 * checks that the feed screen lists the 20 newest, newest first, and that clicking a row opens the
 * player with that row's video. The collection is emptied first so documents left from earlier
 * runs cannot change the count or the order. The list is measured and laid out by hand at 1080 by
 * 1920, because without a layout pass the RecyclerView has no child rows to read or click.
 */
package io.syvotec.android.presentation.youtubefeeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouTubeFeedActivityTest {

    /**
     * Writes one feed document whose key is also its "id" field; set() replaces any document
     * already stored under that key.
     */
    private static void video(CollectionReference feeds, String id, String title, String video, long date) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", id);
        doc.put("title", title);
        doc.put("video", video);
        doc.put("date", date);
        feeds.document(id).set(doc);
    }

    @Test
    public void listsTheNewestVideosUpToTheLimitAndARowOpensThePlayer() {
        CollectionReference feeds = FirebaseFirestore.getInstance().collection("youtubefeeds");
        for (DocumentSnapshot old : feeds.get().getResult().getDocuments()) {
            old.getReference().delete();
        }
        // One more than the app's videoFeedNumber (20), dated 1 to 21.
        for (int day = 1; day <= 21; day++) {
            // For day 7 this gives id "v7", title "Day 7" and video "video000007"; the date equals
            // the day, so a higher day is newer.
            video(feeds, "v" + day, "Day " + day, String.format("video%06d", day), day);
        }

        YouTubeFeedActivity activity = Robolectric.buildActivity(YouTubeFeedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.feed_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // 21 documents but 20 rows; with the newest first, the one left out is Day 1.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Day 21", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Day 20", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Row 0 is Day 21, so the player must get "video000021" and the source tag "videofeed".
        list.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("video000021", player.getStringExtra("video"));
        assertEquals("videofeed", player.getStringExtra("navigatedFrom"));
    }
}
