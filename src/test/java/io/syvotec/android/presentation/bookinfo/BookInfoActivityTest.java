/*
 * Tests the tool detail screen. It takes a BookInfo from the book_parcel extra and binds it
 * through data binding. It loads the contributors from the realtime database by the ids in
 * contributorsIndexList. It shows a native ad unless premium is set. setUp makes the RxJava
 * schedulers run on the calling thread, so loads finish inside setup(), and rewrites the
 * contributors node with one filled entry and one empty entry. Other tests cover the actions that
 * start other screens, a missing extra, the postponed enter transition and the landscape layout.
 */
package io.syvotec.android.presentation.bookinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import di.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;
import io.syvotec.android.presentation.filter.ToolActivity;
import io.syvotec.android.presentation.learning.LearningActivity;

import java.util.Arrays;

import model.BookInfo;
import model.Contributor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.bookinfo.BannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Trampoline schedulers run each subscription at once on the test thread, so the
        // contributor list is filled by the time the activity is returned.
        ServiceLocator.subscribeScheduler = Schedulers.trampoline();
        ServiceLocator.observeScheduler = Schedulers.trampoline();
        DatabaseReference contributors = FirebaseDatabase.getInstance(null).getReference("contributors");
        // The node is cleared first, so only the two entries written below are under it and the
        // list count is exactly two.
        contributors.setValue(null);
        Contributor ada = new Contributor();
        ada.name = "Ada";
        ada.roles = Arrays.asList("Author", "Maintainer");
        contributors.child("c1").setValue(ada);
        // The empty contributor is still a readable entry, so both ids show up in the list.
        contributors.child("c2").setValue(new Contributor());
    }

    /**
     * Builds a tool with every field the screen reads; only the description changes from test to
     * test.
     */
    static BookInfo tool(String description) {
        BookInfo book = new BookInfo();
        book.id = "t1";
        book.bookId = "tool-1";
        book.bookTitle = "Terraform";
        book.bookDescription = description;
        book.subType = "Provisioning";
        book.bookSite = "https://terraform.example";
        book.video = "v1";
        book.contributorsIndexList = Arrays.asList("c1", "c2");
        return book;
    }

    private BookInfoActivity open(BookInfo book) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        if (book != null) {
            intent.putExtra("book_parcel", book);
        }
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // Runs pending binding work, so the bound views hold their values when the test reads
        // them.
        activity.binding.executePendingBindings();
        return activity;
    }

    private Intent next(BookInfoActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheToolItsContributorsAndTheAd() {
        BookInfoActivity activity = open(tool("Infrastructure as code"));
        assertEquals("Provisioning", ((TextView) activity.findViewById(R.id.textview_about_heading)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_main_book_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contributor_card).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerview_contributors);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(activity.nativeAdLoader);

        // The ad is handed straight to a listener built on the screen's ad container. When an ad
        // loads, the listener must place its view as the container's first child.
        MaxNativeAdView adView = new MaxNativeAdView(activity);
        new BannerAdListener(activity, activity.findViewById(R.id.native_banner_ad_container))
                .onNativeAdLoaded(adView, new MaxAd() {
                    public String getAdUnitId() { return ""; }
                    public String getNetworkName() { return "none"; }
                    public double getRevenue() { return 0; }
                });
        assertEquals(adView, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildAt(0));
    }

    @Test
    public void premiumHidesTheAdAndAnEmptyDescriptionHidesItsCard() {
        // commit() writes synchronously, so the premium flag is stored before the screen reads it
        // during creation.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("premium", true).commit();
        BookInfoActivity activity = open(tool(""));
        assertNull(activity.nativeAdLoader);
        // With premium set, no ad loader is created, and the empty description hides the
        // description card.
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_main_book_info).getVisibility());
    }

    @Test
    public void aContributorThatCannotBeReadShowsTheError() {
        // Replaces c2 with a plain string that cannot be read as a Contributor. The whole
        // contributor card is then hidden, and an error text appears somewhere in the window.
        FirebaseDatabase.getInstance(null).getReference("contributors/c2").setValue("not a contributor");
        BookInfoActivity activity = open(tool("x"));
        assertEquals(View.GONE, activity.findViewById(R.id.contributor_card).getVisibility());
        assertTrue(find(activity.getWindow().getDecorView(), "Could not load the contributors"));
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose text equals the
     * given string, or false if none matches.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void actionsOpenTheirScreens() {
        BookInfoActivity activity = open(tool("x"));
        // Each action starts one screen. next() removes it from the queue, so every check sees
        // only the start caused by the action just before it.
        shadowOf(activity).clickMenuItem(R.id.action_share_book);
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Terraform"));

        activity.findViewById(R.id.main_tool_url).performClick();
        Intent site = next(activity);
        assertEquals(AdvanceWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://terraform.example", site.getStringExtra("url"));

        activity.findViewById(R.id.youtubefab).performClick();
        Intent video = next(activity);
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        // The video button passes navigatedFrom toolInfo and the tool's id t1, not its bookId.
        assertEquals("toolInfo", video.getStringExtra("navigatedFrom"));
        assertEquals("t1", video.getStringExtra("toolId"));

        activity.findViewById(R.id.textview_about_heading).performClick();
        Intent category = next(activity);
        assertEquals(ToolActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Provisioning", category.getStringExtra("category"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void learningToolsOpenTheLearningScreenWhichPlaysTheVideo() {
        BookInfo book = tool("x");
        // learningEnabled is a string flag. With true, the video button opens the learning screen,
        // and that screen passes on the tool's video id and id.
        book.learningEnabled = "true";
        BookInfoActivity activity = open(book);
        activity.findViewById(R.id.youtubefab).performClick();
        Intent learning = next(activity);
        assertEquals(LearningActivity.class.getName(), learning.getComponent().getClassName());

        // The learning screen is built from the exact intent the detail screen started, so it
        // reads the extras the detail screen actually passed.
        LearningActivity screen = Robolectric.buildActivity(LearningActivity.class, learning).setup().get();
        screen.findViewById(R.id.button_watch_learning_video).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("learning", video.getStringExtra("navigatedFrom"));
        assertEquals("v1", video.getStringExtra("video"));
        assertEquals("t1", video.getStringExtra("toolId"));
    }

    @Test
    public void aLinkWithoutTheToolOpensWithoutContent() {
        BookInfoActivity activity = open(null);
        // Without the book_parcel extra, the loading view stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_loading_book_info).getVisibility());
    }

    @Test
    public void theHeldBackEnterTransitionStartsOnceTheCoverDraws() {
        BookInfoActivity activity = open(tool("x"));
        // Idling lets the cover's draw step run. After that, the enter-postponed flag in the
        // platform's private transition state must be false.
        shadowOf(Looper.getMainLooper()).idle();
        Object transitionState = ReflectionHelpers.getField(activity, "mActivityTransitionState");
        assertFalse((Boolean) ReflectionHelpers.getField(transitionState, "mIsEnterPostponed"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBindsTitleAndSite() {
        BookInfoActivity activity = open(tool("x"));
        assertEquals("Terraform", activity.binding.titleView.getText().toString());
        assertEquals("https://terraform.example", activity.binding.siteView.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview_contributors)).getAdapter().getItemCount());
    }
}
