/*
 * Seeds one tool into the popular Firestore collection, opens PopularActivity and follows a row
 * through to the tool detail screen and back out to MainActivity. The collection is emptied first
 * so that the seeded tool is the only row, which is what lets the test read position 0 as
 * Terraform. The intent started by a row click is then used to build AnotherActivity, so the
 * detail screen receives exactly what PopularActivity sent.
 */
package io.syvotec.android.presentation.popular;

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
import io.syvotec.android.presentation.deeplink.AnotherActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopularActivityTest {

    @Test
    public void aRowOpensTheToolDetailWithItsVideoAndBackThenWorks() {
        CollectionReference popular = FirebaseFirestore.getInstance().collection("popular");
        // Earlier documents are deleted so that position 0 can only be the seeded document; any
        // leftover row could sort ahead of it.
        for (DocumentSnapshot old : popular.get().getResult().getDocuments()) {
            old.getReference().delete();
        }
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", "p1");
        doc.put("title", "Terraform");
        doc.put("toolType", "Infrastructure as code");
        doc.put("video", "abcdefghijk");
        doc.put("website", "https://terraform.example");
        doc.put("order", 1);
        popular.document("p1").set(doc);

        PopularActivity activity = Robolectric.buildActivity(PopularActivity.class).setup().get();
        // Idling the paused main looper delivers the Firestore query result to the activity before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.tool_list);
        // A RecyclerView creates no child views until it has been measured and laid out, so the
        // list is given a fixed 1080 by 1920 size and laid out once before getChildAt(0) is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Terraform", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnotherActivity.class.getName(), detail.getComponent().getClassName());
        // The video extra carries the document's video field unchanged, which is what the detail
        // screen receives.
        assertEquals("abcdefghijk", detail.getStringExtra("video"));

        // Built from the captured intent, so AnotherActivity starts with the same extras
        // PopularActivity sent.
        AnotherActivity another = Robolectric.buildActivity(AnotherActivity.class, detail).setup().get();
        another.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(another).getNextStartedActivity().getComponent().getClassName());
    }
}
