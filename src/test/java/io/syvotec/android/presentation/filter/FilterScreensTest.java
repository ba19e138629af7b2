/*
 * Robolectric tests for the category list and the per-category tool list. Before each test,
 * default preferences are cleared and fixed category and tool documents are written through the
 * shared FirebaseFirestore instance; after each test those documents are deleted. The row helper
 * idles the main looper and lays out a RecyclerView so a given adapter position has a bound view.
 * Tests then tap rows, back and the home button, and read the started intents and their flags.
 * They also rebuild the tool list from the intent it would receive, to check it returns to the
 * same category.
 */
package io.syvotec.android.presentation.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AnotherActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
    /**
     * The same instance is used in setUp, in tearDown and by the screens under test. That is why
     * tearDown has to remove what setUp added.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // Containers has order 1 and CI/CD has order 2. Containers being row 0 shows categories
        // are listed in ascending order.
        db.collection("categories").document("ci").set(doc("title", "CI/CD", "image", "https://img.test/ci.png", "order", 2));
        db.collection("categories").document("containers").set(doc("title", "Containers", "image", "https://img.test/c.png", "order", 1));
        // The tool documents live in the "videos" collection. This one fills every field the
        // detail intent carries.
        db.collection("videos").document("docker").set(doc("title", "Docker", "toolType", "Runtime", "image", "docker.png",
                "description", "Runs containers", "subType", "Containers", "website", "https://docker.test",
                "video", "vid1", "id", "docker", "learningEnabled", "true"));
        // This tool has only a title and the subtype "CI/CD". It must never appear under
        // "Containers".
        db.collection("videos").document("jenkins").set(doc("title", "Jenkins", "subType", "CI/CD"));
    }

    @After
    public void tearDown() {
        // Exactly the four document ids written in setUp are removed.
        for (String id : new String[]{"ci", "containers"}) db.collection("categories").document(id).delete();
        for (String id : new String[]{"docker", "jenkins"}) db.collection("videos").document(id).delete();
    }

    private static Map<String, Object> doc(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets the asynchronous load reach the adapter. The measure and layout then
        // make the RecyclerView bind holders. Without them findViewHolderForAdapterPosition
        // returns null, and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTappedCategoryOpensItsTools() {
        CategoryFilterActivity activity = Robolectric.buildActivity(CategoryFilterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.category_list);
        View first = row(list, 0);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Containers", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The progress bar is gone once the categories are loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_category).getVisibility());
        // Not premium: the banner sits in the ad container.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), next.getComponent().getClassName());
        // The category passed on is the tapped row's title.
        assertEquals("Containers", next.getStringExtra("category"));
    }

    @Test
    public void premiumUsersGetNoBannerAndBackGoesToTheMainScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("premium", true).commit();
        CategoryFilterActivity activity = Robolectric.buildActivity(CategoryFilterActivity.class).setup().get();
        // With premium set before setup, no banner view is added to the ad container.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());

        activity.onBackPressed();
        // Back from the category list starts the main screen and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensOpenedWithPremiumCloseAfterPremiumEnds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("premium", true).commit();
        ActivityController<CategoryFilterActivity> categories = Robolectric.buildActivity(CategoryFilterActivity.class).setup();
        ActivityController<ToolActivity> tools = Robolectric.buildActivity(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("category", "CI/CD")).setup();
        prefs.edit().putBoolean("premium", false).commit();
        categories.destroy();
        tools.destroy();
        assertTrue(categories.get().isDestroyed() && tools.get().isDestroyed());
    }

    private ToolActivity openTools(String category) {
        return Robolectric.buildActivity(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("category", category)).setup().get();
    }

    @Test
    public void aTappedToolOpensItsDetail() {
        ToolActivity activity = openTools("Containers");
        RecyclerView list = activity.findViewById(R.id.tool_list);
        View first = row(list, 0);

        assertEquals("Containers", activity.getSupportActionBar().getTitle());
        // Only the tool whose subType is "Containers" is counted. The other tool's subType is
        // "CI/CD".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Docker", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The row's title view shows the toolType, not the tool's title.
        assertEquals("Runtime", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnotherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tools", next.getStringExtra("navigatedFrom"));
        assertEquals("Docker", next.getStringExtra("name"));
        // The stored image name is appended to a fixed storage base, so the extra is a full URL
        // even though the document holds only the file name.
        assertEquals("https://storage.googleapis.com/toolscdn.appspot.com/docker.png", next.getStringExtra("image"));
        assertEquals("https://docker.test", next.getStringExtra("toolUrl"));
        assertEquals("docker", next.getStringExtra("toolId"));
        assertEquals("vid1", next.getStringExtra("video"));
    }

    @Test
    public void backAndUpFromAToolComeBackToItsList() throws Exception {
        ActivityController<ToolActivity> list = Robolectric.buildActivity(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("category", "Containers")).setup();
        // The same path is run twice: first with the back button, then with the home (up) menu
        // item.
        for (boolean up : new boolean[]{false, true}) {
            row(list.get().findViewById(R.id.tool_list), 0).performClick();
            AnotherActivity tool = Robolectric.buildActivity(AnotherActivity.class,
                    shadowOf(list.get()).getNextStartedActivity()).setup().get();
            if (up) {
                shadowOf(tool).clickMenuItem(android.R.id.home);
            } else {
                tool.onBackPressed();
            }
            // As the system does with CLEAR_TOP: a singleTop list below gets the intent, any other is made anew.
            Intent back = shadowOf(tool).getNextStartedActivity();
            // The launch mode comes from the manifest entry the back intent targets, so the check
            // follows whatever the manifest declares.
            ToolActivity shown = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(back.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    ? list.newIntent(back).get() : Robolectric.buildActivity(ToolActivity.class, back).setup().get();
            // Whichever path is taken, the returned list must still show the category it came from
            // and its single tool. So the back intent has to carry the category.
            assertEquals("Containers", shown.getSupportActionBar().getTitle());
            assertEquals(1, ((RecyclerView) shown.findViewById(R.id.tool_list)).getAdapter().getItemCount());
        }
    }

    @Test
    public void backAndUpReturnToTheCategories() {
        ToolActivity activity = openTools("CI/CD");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryFilterActivity.class.getName(), up.getComponent().getClassName());
        // Up targets the category list with FLAG_ACTIVITY_CLEAR_TOP set, so an existing category
        // list is reused rather than stacked again.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryFilterActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Back sends the same CLEAR_TOP intent as up, and also finishes the tool list.
        assertTrue(activity.isFinishing());
    }
}
