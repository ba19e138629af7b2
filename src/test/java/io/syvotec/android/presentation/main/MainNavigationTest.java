/*
 * Drives MainActivity and the screens it reaches under Robolectric, checking where each entry
 * point leads: bottom bar items, drawer items, dynamic links, custom tabs, store rating and the
 * review prompt. Each test opens an activity with the shared open helpers, triggers one action,
 * then reads the next started intent through next or nextScreen. setUp runs before every test so
 * each activity starts with AsyncTask work run inline, no signed-in user, the gdprset preference
 * stored and remote config set. Tests that need a flag changed set it before opening the activity,
 * because the activity reads the flag at that point.
 */
package io.syvotec.android.presentation.main;

import static io.syvotec.android.presentation.main.MainActivityTest.next;
import static io.syvotec.android.presentation.main.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GravityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.auth.FirebaseAuth;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.feed.FeedActivity;
import io.syvotec.android.presentation.filter.CategoryFilterActivity;
import io.syvotec.android.presentation.quiz.QuizMainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;
import io.syvotec.android.presentation.youtubefeeds.YouTubeFeedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Before
    public void setUp() {
        // Running AsyncTask bodies inline on the calling thread means their results are in place
        // as soon as the triggering call returns, so assertions need no extra waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseAuth.getInstance().setCurrentUser(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit rather than apply writes the preference synchronously, so it is stored before any
        // activity reads it.
        prefs.edit().putBoolean("gdprset", true).commit();
        RemoteConfigValues.set();
    }

    /**
     * Gives the class name of the next started intent's target, so it throws a
     * NullPointerException if nothing was started; tests that expect no start call next directly
     * instead.
     */
    private static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /**
     * Builds the launch intent for one dynamic-link test: MainActivity as the target and the link
     * parsed into the data URI, the way a link arriving from outside would be delivered.
     */
    private static Intent withLink(String link) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(link));
    }

    @Test
    public void theBottomBarOpensEachScreen() {
        MainActivity activity = open();
        // items and screens are parallel arrays matched by index, so items[2] (feeds) must open
        // screens[2] (FeedActivity); an entry added to one array needs its partner at the same
        // position in the other.
        int[] items = {R.id.video, R.id.action_quizzes, R.id.feeds, R.id.jobs, R.id.action_github};
        Class<?>[] screens = {YouTubeFeedActivity.class, QuizMainActivity.class, FeedActivity.class,
                JobsActivity.class, GithubActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.bottomNavigation.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), nextScreen(activity));
        }
        // Checked once after the loop, so it only shows that the activity was finishing by the
        // end, not after each selection.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwitchedOffFeatureOnlyShowsAToast() {
        // Set before open so the activity sees the quiz feature as off when it builds its
        // navigation handling.
        RemoteConfigValues.set("enableQuiz", "false");
        MainActivity activity = open();
        activity.bottomNavigation.setSelectedItemId(R.id.action_quizzes);
        assertEquals("Please enable the feature in Remote Config", ShadowToast.getTextOfLatestToast());
        // A null from next proves that a disabled item starts no screen at all, and the activity
        // stays in place rather than finishing.
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void jobsAndGithubShowTheirPagesAndBackReturnsToTheMainScreen() {
        JobsActivity jobs = Robolectric.buildActivity(JobsActivity.class).setup().get();
        WebView page = jobs.findViewById(R.id.web_view);
        assertEquals(JobsActivity.JOBS_URL, shadowOf(page).getLastLoadedUrl());
        // Back from the jobs page does not just pop the stack: it explicitly starts MainActivity
        // and finishes the jobs screen.
        jobs.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(jobs));
        assertTrue(jobs.isFinishing());

        GithubActivity github = Robolectric.buildActivity(GithubActivity.class).setup().get();
        assertEquals(GithubActivity.GITHUB_URL, shadowOf((WebView) github.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theDrawerRoutesItsItemsAndCloses() {
        MainActivity activity = open();
        activity.drawerLayout.openDrawer(GravityCompat.START);
        activity.navigationView.getMenu().performIdentifierAction(R.id.action_category, 0);
        // Drawer closing and menu dispatch are posted to the main looper, which Robolectric keeps
        // paused, so idling runs that work before the closed state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(CategoryFilterActivity.class.getName(), nextScreen(activity));

        activity.navigationView.getMenu().performIdentifierAction(R.id.action_notisettings, 0);
        assertEquals(TagCloudActivity.class.getName(), nextScreen(activity));

        // The drawer's jobs item opens the shared web view screen with JOBS_URL as its url extra,
        // unlike the bottom bar's jobs item, which opens JobsActivity.
        activity.navigationView.getMenu().performIdentifierAction(R.id.jobs, 0);
        Intent jobs = next(activity);
        assertEquals(AdvanceWebViewActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals(JobsActivity.JOBS_URL, jobs.getStringExtra("url"));

        activity.navigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The ALLTOOLS fragment is removed with commitNow so the all_books item has to add it
        // back; the non-null lookup afterwards therefore proves that the item re-created it.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("ALLTOOLS")).commitNow();
        activity.navigationView.getMenu().performIdentifierAction(R.id.action_all_books, 0);
        // Flushes any transaction the menu action committed asynchronously, so the tag lookup
        // below sees its result.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ALLTOOLS") != null);
    }

    @Test
    public void dynamicLinksOpenTheirScreens() {
        // Each link gets its own freshly opened MainActivity, so every next call reads the intent
        // started by that link alone.
        assertEquals(FeedActivity.class.getName(), nextScreen(open(withLink("https://devops.page.link/feeds"))));
        assertEquals(SignupActivity.class.getName(), nextScreen(open(withLink("https://devops.page.link/signup"))));

        // Donations and jobs links do not open dedicated screens; they open the web view screen
        // with the target page passed in the url extra.
        Intent donations = next(open(withLink("https://devops.page.link/donations")));
        assertEquals(AdvanceWebViewActivity.class.getName(), donations.getComponent().getClassName());
        assertEquals("https://example.org/donate", donations.getStringExtra("url"));

        Intent jobs = next(open(withLink("https://devops.page.link/jobs")));
        assertEquals("https://www.google.com/search?q=devops&ibp=htl;jobs", jobs.getStringExtra("url"));

        // The rate link opens a market: URI, not a web page, so the store app handles it when one
        // is installed.
        Intent rate = next(open(withLink("https://devops.page.link/rate")));
        assertEquals(Uri.parse("market://details?id=io.syvotec.android"), rate.getData());
    }

    @Test
    public void linksOpenInACustomTabWhenTheWebViewIsOff() {
        // With the web view switched off, clickChromeTabs hands the link to a custom tab instead
        // of an in-app page.
        RemoteConfigValues.set("enableWebView", "false");
        MainActivity activity = open();
        activity.clickChromeTabs("https://example.org/tool", "Tool");
        Intent tab = next(activity);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.org/tool"), tab.getData());
        // The session extra marks this as a custom tabs intent rather than a plain browser view
        // intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        activity.clickChromeTabs("https://example.org/other", "Other");
        // The custom tab's action button carries a PendingIntent; its saved intent is checked to
        // be a share (ACTION_SEND) of the page URL as plain text.
        PendingIntent share = next(activity).getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)
                .getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        Intent send = shadowOf(share).getSavedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://example.org/other", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingFallsBackToTheWebStoreWithoutAStoreApp() {
        MainActivity activity = open();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that no registered activity resolves. Only the web store URI gets a resolver here, so
        // the market intent fails and openPlayStore has to fall back to the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=io.syvotec.android");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        activity.openPlayStore();
        assertEquals(web, next(activity).getData());
    }

    @Test
    public void everyResumeRequestsAReviewAndLaunchesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the anonymous subclass increment a counter that the test method
        // can still read afterwards.
        final int[] launched = {0};
        // Swapped in after setup, so only launches caused by the pause and resume below are
        // counted, not any from the first start.
        controller.get().reviewManager = new FakeReviewManager(RuntimeEnvironment.getApplication()) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched[0]++;
                return super.launchReviewFlow(activity, reviewInfo);
            }
        };
        // pause then resume drives exactly one onResume; after idling, the review request's
        // completion listener has run, and the single counted launch shows that one resume leads
        // to one launch.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, launched[0]);
    }
}
