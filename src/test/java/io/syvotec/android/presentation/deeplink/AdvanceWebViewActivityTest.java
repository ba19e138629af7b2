/*
 * Tests the web view screen, which loads the url extra and uses navigatedFrom both for its title
 * and for where back leads. The premium flag in default shared preferences decides whether a
 * banner is added to the ad layout, so setUp clears preferences before each test. The menu opens
 * the page in an installed browser package or shares its url.
 */
package io.syvotec.android.presentation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import io.syvotec.android.R;
import io.syvotec.android.presentation.feed.FeedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AdvanceWebViewActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private AdvanceWebViewActivity open(String navigatedFrom) {
        // Both extras are always put, so a null navigatedFrom arrives as an extra with a null
        // value.
        return Robolectric.buildActivity(AdvanceWebViewActivity.class, new Intent()
                .putExtra("url", "https://example.org/page").putExtra("navigatedFrom", navigatedFrom)).setup().get();
    }

    @Test
    public void loadsTheUrlUnderTheTitleOfWhereItCameFrom() {
        AdvanceWebViewActivity activity = open("main");
        assertEquals("https://example.org/page", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opened from main, the title is the app's name. Opened from Quiz, it shows the
        // navigatedFrom value itself.
        assertEquals("DevOps Tools App", activity.getSupportActionBar().getTitle());
        assertEquals("Quiz", open("Quiz").getSupportActionBar().getTitle());
    }

    @Test
    public void bannerOnlyWithoutPremium() {
        // Without premium one banner view is added to the layout; with premium none is.
        assertEquals(1, ((LinearLayout) open("main").findViewById(R.id.adLayout)).getChildCount());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("premium", true).commit();
        assertEquals(0, ((LinearLayout) open("main").findViewById(R.id.adLayout)).getChildCount());
    }

    @Test
    public void menuOpensInTheInstalledBrowserAndShares() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = "com.android.chrome";
        // Installs a browser package in the shadow package manager, so the open action has a
        // package to target. The started intent must name that package and carry the page url.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
        AdvanceWebViewActivity activity = open("main");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.open_in_browser));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", browser.getPackage());
        assertEquals(Uri.parse("https://example.org/page"), browser.getData());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/page"));
    }

    @Test
    public void withoutWhereItCameFromItOpensAndGoesBack() {
        AdvanceWebViewActivity activity = open(null);
        assertEquals("DevOps Tools App", activity.getSupportActionBar().getTitle());
        // With no origin, back only finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedWithPremiumItGoesBackAfterPremiumEnds() {
        // Premium is on when the screen is created and off before back is pressed. The test only
        // checks that back and destroy then run to the end.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("premium", true).commit();
        ActivityController<AdvanceWebViewActivity> screen = Robolectric.buildActivity(AdvanceWebViewActivity.class,
                new Intent().putExtra("url", "https://example.org/page").putExtra("navigatedFrom", "main")).setup();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("premium", false).commit();
        screen.get().onBackPressed();
        screen.destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void backFromAnArticleOpensTheFeed() {
        // Back from an article starts the feed screen and finishes this one.
        AdvanceWebViewActivity activity = open("article");
        activity.onBackPressed();
        assertEquals(FeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
