/*
 * Robolectric tests of where the splash screen goes next. It waits one second on the main looper
 * before handing over. It opens the topics screen when topics are enabled and wasShownTopics is
 * not "true", and the main screen otherwise. A request-1 result of RESULT_OK also hands over. Each
 * test sets remote config values and default shared preferences, builds the activity, advances the
 * paused main looper, and reads the next started intent from the activity's shadow. The @Before
 * hook resets LanguageHolder.instance so a value cached under an earlier test's application is not
 * reused.
 */
package io.syvotec.android.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

import java.time.Duration;

import language.LanguageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void repositoryOfThisApplication() {
        // the repository is cached per process; each test has its own application
        LanguageHolder.instance = null;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds and sets up the activity, then advances the main looper a full second so the delayed
     * hand-over has run before the caller looks at the started intents.
     */
    private static SplashActivity openAndWait() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, and a null
     * intent here ends in a NullPointerException rather than a failed assertion.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartHandsOverToTheTopicsAfterOneSecond() {
        RemoteConfigValues.set("topicsEnabled", "true");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may start at 900 ms, and the next 100 ms brings the total to exactly one second,
        // so this pins the delay to more than 900 and at most 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagCloudActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Splash", intent.getStringExtra("navigatedFrom"));
        // The flag is read as a string, and the default "false" means a missing key fails this
        // check just as a wrong value would.
        assertEquals("true", prefs().getString("wasShownTopics", "false"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topicsShownBeforeOrSwitchedOffHandOverToTheMainScreen() {
        RemoteConfigValues.set("topicsEnabled", "true");
        // Case one: topics are enabled but were already shown.
        prefs().edit().putString("wasShownTopics", "true").commit();
        // A fresh activity is built for each case in the same application, so the preferences
        // written just before it are the ones it sees.
        assertEquals(MainActivity.class.getName(), next(openAndWait()));

        // Case two: topics are switched off and were never shown.
        RemoteConfigValues.set("topicsEnabled", "false");
        prefs().edit().putString("wasShownTopics", "false").commit();
        assertEquals(MainActivity.class.getName(), next(openAndWait()));
        // The flag must still be "false", since no topics screen was opened in this case.
        assertEquals("false", prefs().getString("wasShownTopics", "false"));
    }

    @Test
    public void anOkResultForRequestOneClearsTheFirstTimeFlagAndHandsOver() {
        RemoteConfigValues.set("topicsEnabled", "false");
        // topicsEnabled is false, so any hand-over must target MainActivity. The looper is never
        // idled here, so the delayed hand-over cannot fire and every started intent comes from
        // onActivityResult.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // A cancelled result for the same request code starts nothing and leaves the activity
        // open, so only RESULT_OK leads on.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onActivityResult(1, Activity.RESULT_OK, null);
        // With a default of true, this passes only if the key was actually written as false.
        assertFalse(prefs().getBoolean("is_first_time", true));
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
