/*
 * Runs CloudSearchActivity against local HTTP servers: a SearchServer loaded with three tools, and
 * MockWebServer instances that script each reply. Each test sets the searchServer remote config to
 * its own local address, opens the screen, types a query and confirms it. Replies come back on a
 * network thread and reach the UI through the main looper, so waitFor polls while idling that
 * looper. The tests cover matching results and the detail intent, the request shape, empty and
 * error replies, a replaced result list, an unreachable server and an empty query.
 */
package io.syvotec.android.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloudsearch.ApiClient;

import com.google.firebase.auth.FirebaseAuth;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AnotherActivity;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import searchserver.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSearchActivityTest {
    /**
     * Three tools, two of them with subtype Containers; the query "contain" is expected to match
     * exactly those two, Docker first.
     */
    private static final String TOOLS = "["
            + "{\"id\":\"docker\",\"title\":\"Docker\",\"subtype\":\"Containers\",\"description\":\"Runs containers\","
            + "\"image\":\"docker.png\",\"url\":\"https://docker.test\",\"video\":\"v1\",\"learningEnabled\":\"true\"},"
            + "{\"id\":\"jenkins\",\"title\":\"Jenkins\",\"subtype\":\"CI/CD\",\"description\":\"Automation server\"},"
            + "{\"id\":\"podman\",\"title\":\"Podman\",\"subtype\":\"Containers\",\"description\":\"Daemonless containers\"}]";
    private String uid;

    @Before
    public void setUp() {
        // Cleared before each test so the client is built anew for the searchServer address that
        // test sets.
        ApiClient.retrofit = null;
        // The anonymous user's uid is the value the request must carry in its authToken header.
        uid = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private CloudSearchActivity open(String searchServer, String query) {
        RemoteConfigValues.set("searchServer", searchServer);
        CloudSearchActivity activity = Robolectric.buildActivity(CloudSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search view must be visible before input is set; the confirm action then sends the
        // query.
        PersistentSearchView searchView = activity.findViewById(R.id.persistentSearchView);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        searchView.setInputQuery(query);
        searchView.confirmSearchAction();
        return activity;
    }

    /** Retrofit hands its answer to the main looper from OkHttp's thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time
        // so the posted reply is handled; the final assertTrue fails the test if the condition
        // never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk of the view tree that returns true if any TextView's text equals the given
     * string exactly; messages shown outside toasts are checked this way.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aConfirmedQueryShowsTheMatchingToolsAndOpensOne() throws Exception {
        SearchServer server = new SearchServer(TOOLS);
        // The port returned by start is the one the search URL uses, so the activity reaches this
        // server.
        int port = server.start(0);
        try {
            CloudSearchActivity activity = open("http://localhost:" + port + "/", "contain");
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            // Two of the three tools match "contain", so a count of 2 means the reply has been
            // bound to the adapter.
            waitFor(() -> list.getAdapter().getItemCount() == 2);

            assertEquals(View.VISIBLE, list.getVisibility());
            // After results arrive, the progress bar is hidden and the list shown.
            assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_search).getVisibility());
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Docker", ((TextView) first.findViewById(R.id.title)).getText().toString());
            assertEquals("Containers", ((TextView) first.findViewById(R.id.subType)).getText().toString());

            // A click opens the detail screen with the tool's name, URL and id from the reply, and
            // cloudsearch as navigatedFrom.
            first.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(AnotherActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("cloudsearch", next.getStringExtra("navigatedFrom"));
            assertEquals("Docker", next.getStringExtra("name"));
            assertEquals("https://docker.test", next.getStringExtra("toolUrl"));
            assertEquals("docker", next.getStringExtra("toolId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theRequestCarriesTheTokenAndTheQuery_andNoMatchSaysSo() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[]"));
        server.start();
        try {
            CloudSearchActivity activity = open(server.url("/").toString(), "nothing");
            // takeRequest blocks until the activity's request arrives, so the request can be
            // checked before its reply is processed.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/api/v1/search", request.getPath());
            assertEquals(uid, request.getHeader("authToken"));
            // The body is JSON holding just the query text, sent by POST to /api/v1/search with
            // the uid in the authToken header.
            assertEquals("{\"query\":\"nothing\"}", request.getBody().readUtf8());

            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
            // An empty array shows the no_results toast and keeps the list hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aLaterSearchReplacesToolsThatHaveNoTitle() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{\"id\":\"a\"}]"));
        // The two scripted replies are served in order, one to each search.
        server.enqueue(new MockResponse().setBody("[{\"id\":\"b\"},{\"id\":\"c\"}]"));
        server.start();
        try {
            CloudSearchActivity activity = open(server.url("/").toString(), "first");
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            activity.search("second");
            // The first reply gives one item and the second gives two; a final count of 2 rather
            // than 3 shows that the second search replaces the list instead of appending to it.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aServerErrorShowsNoResults() throws Exception {
        MockWebServer server = new MockWebServer();
        // A 500 reply is reported the same way as no matches: with the no_results toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            CloudSearchActivity activity = open(server.url("/").toString(), "docker");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        // Shutting the server down right after taking its URL leaves an address on which the
        // connection is refused.
        server.shutdown();
        CloudSearchActivity activity = open(url, "docker");
        View root = activity.getWindow().getDecorView();
        // The server_failure message is looked for anywhere in the window's view tree, not as a
        // toast.
        waitFor(() -> shows(root, activity.getString(R.string.server_failure)));
    }

    @Test
    public void anEmptyQuerySendsNothing() {
        CloudSearchActivity activity = open("http://localhost:1/", "");
        // search returns false for an empty query, and the empty_query message appears on screen;
        // no request is sent, so the unused address needs no server.
        assertFalse(activity.search(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.empty_query)));
    }
}
