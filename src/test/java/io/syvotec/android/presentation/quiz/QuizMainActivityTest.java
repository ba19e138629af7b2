/*
 * Tests QuizMainActivity against three seeded Quiz documents in Firestore, with remote config
 * limiting the list to two and giving the start URL. Each test signs in anonymously in setUp, and
 * the resulting uid is the token the quiz link must carry. With the web view on, a tapped quiz
 * opens the web view screen with the token and quiz code in the URL. With the web view off, it
 * opens a custom tab that has only the code in the URL and sends the token as a Bearer
 * Authorization header. tearDown deletes the seeded documents and signs out, so other tests start
 * without them.
 */
package io.syvotec.android.presentation.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QuizMainActivityTest {
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String uid;

    @Before
    public void setUp() {
        // Runs AsyncTask bodies inline, so background loading finishes inside the call that starts
        // it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // getResult is read at once, so the test depends on the sign-in task having completed by
        // then; the uid is kept to compare with the token sent for a quiz.
        uid = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid();
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> quiz = new HashMap<>();
            quiz.put("title", "Quiz " + i);
            quiz.put("type", "Cloud");
            quiz.put("code", "q-" + i);
            // order runs 1 to 3, matching the expectation that row 0 is q-1 and row 1 is q-2.
            quiz.put("order", i);
            db.collection("Quiz").document("q" + i).set(quiz);
        }
    }

    @After
    public void tearDown() {
        for (int i = 1; i <= 3; i++) db.collection("Quiz").document("q" + i).delete();
        FirebaseAuth.getInstance().signOut();
    }

    private QuizMainActivity open(String enableWebView) {
        // Takes alternating key and value arguments. feedNumber "2" caps the list at two of the
        // three seeded quizzes, and enableWebView is set before the activity is built, so it
        // decides whether a tap opens the web view screen or a custom tab.
        RemoteConfigValues.set("feedNumber", "2", "quizUrl", "https://quiz.test/start", "enableWebView", enableWebView);
        QuizMainActivity activity = Robolectric.buildActivity(QuizMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 so the RecyclerView binds rows, then
     * returns the row view bound at the given adapter position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTappedQuizOpensInTheWebViewWithTokenAndCode() {
        QuizMainActivity activity = open("true");
        RecyclerView list = activity.findViewById(R.id.quiz_list);
        View first = row(list, 0);

        assertEquals("Quiz", activity.getSupportActionBar().getTitle());
        // Three quizzes are seeded but feedNumber is 2, so the adapter holds exactly two items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("q-1", ((TextView) first.findViewById(R.id.code)).getText().toString());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebViewActivity.class.getName(), next.getComponent().getClassName());
        // When the web view is used, the uid goes in the query as accessToken, followed by the
        // tapped quiz's code.
        assertEquals("https://quiz.test/start?accessToken=" + uid + "&quizCode=q-1", next.getStringExtra("url"));
        assertEquals("Quiz", next.getStringExtra("navigatedFrom"));
    }

    @Test
    public void withoutTheWebViewTheQuizOpensInACustomTab() {
        QuizMainActivity activity = open("false");
        row(activity.findViewById(R.id.quiz_list), 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // When a custom tab is used, the URL has only quizCode, here q-2 from row 1; the uid
        // travels in the Authorization header, in the bundle passed as Browser.EXTRA_HEADERS.
        assertEquals(Uri.parse("https://quiz.test/start?quizCode=q-2"), next.getData());
        assertEquals("Bearer " + uid, next.getBundleExtra(Browser.EXTRA_HEADERS).getString("Authorization"));
    }

    @Test
    public void backReturnsToTheMainScreen() {
        QuizMainActivity activity = open("true");
        // Back starts MainActivity explicitly and finishes the quiz screen, rather than relying on
        // the back stack.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
