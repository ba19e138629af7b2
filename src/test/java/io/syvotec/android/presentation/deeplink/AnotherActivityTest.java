/*
 * Robolectric tests for the tool detail screen. Each test starts it through one helper with the
 * same extras the tool list sends. They then check three things: what the header and text fields
 * show, which activity or implicit intent each tap starts, and the extras that intent carries.
 * Taps are simulated with performClick or an options item. The started intent is read back through
 * the activity shadow's getNextStartedActivity. Each test builds its own activity, and only the
 * web view flag in RemoteConfigValues is changed and put back.
 */
package io.syvotec.android.presentation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.filter.ToolActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AnotherActivityTest {

    /** As ToolActivity opens it. */
    private AnotherActivity open(String hideVideo) {
        return Robolectric.buildActivity(AnotherActivity.class, new Intent()
                .putExtra("navigatedFrom", "tools").putExtra("name", "Docker")
                .putExtra("description", "Builds and runs containers").putExtra("subType", "Containers")
                .putExtra("toolUrl", "https://docker.example").putExtra("video", "abcdefghijk")
                .putExtra("toolId", "t1").putExtra("hideVideo", hideVideo)).setup().get();
    }

    private static String target(Intent intent) {
        // Only works for explicit intents. An implicit intent, such as the custom-tab one below,
        // has no component and would throw NullPointerException here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheToolAndOpensItsSiteInTheWebView() {
        AnotherActivity activity = open("false");
        assertEquals("Docker", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_deeplink)).getTitle());
        assertEquals("Builds and runs containers", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals("Containers", ((TextView) activity.findViewById(R.id.subtype)).getText().toString());
        // With hideVideo "false" the video button must be showing, not shown or on its way to
        // being hidden.
        assertFalse(((FloatingActionButton) activity.findViewById(R.id.youtubefabdeeplink)).isOrWillBeHidden());

        activity.findViewById(R.id.main_tool_url).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebViewActivity.class.getName(), target(web));
        assertEquals("https://docker.example", web.getStringExtra("url"));
        // The web view is told which screen opened it through navigatedFrom, here "another".
        assertEquals("another", web.getStringExtra("navigatedFrom"));
    }

    @Test
    public void withTheWebViewOffTheSiteOpensInACustomTab() throws Exception {
        // The flag is switched off only around open(). The finally restores "true" even if setup
        // throws, so later tests never see the web view disabled. The click after the restore
        // still has to open a custom tab, so this test also requires the screen to have taken the
        // flag while being set up.
        RemoteConfigValues.set("enableWebView", "false");
        AnotherActivity activity;
        try {
            activity = open("false");
        } finally {
            RemoteConfigValues.set("enableWebView", "true");
        }
        activity.findViewById(R.id.main_tool_url).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        // A custom tab is started as an implicit ACTION_VIEW whose data is the tool URL, which is
        // why target() is not used here.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://docker.example"), tab.getData());
    }

    @Test
    public void playsTheVideoFiltersBySubtypeAndShares() {
        AnotherActivity activity = open("false");
        activity.findViewById(R.id.youtubefabdeeplink).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), target(video));
        assertEquals("abcdefghijk", video.getStringExtra("video"));
        assertEquals("another", video.getStringExtra("navigatedFrom"));

        // Share is driven as an options-menu selection. Only the tool name has to appear somewhere
        // in the shared text.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Docker"));

        activity.findViewById(R.id.subtype).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolActivity.class.getName(), target(filter));
        assertEquals("Containers", filter.getStringExtra("category"));
        // Tapping the subtype opens the tool list filtered by that subtype as its category, and
        // this screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesTheVideoWhenAsked() {
        AnotherActivity activity = open("true");
        // hideVideo "true" hides the same button that "false" left showing.
        assertTrue(((FloatingActionButton) activity.findViewById(R.id.youtubefabdeeplink)).isOrWillBeHidden());
    }
}
