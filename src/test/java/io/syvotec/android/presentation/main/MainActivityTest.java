/*
 * Robolectric tests for the main screen. Covered: drawer and bottom bar built from remote config
 * flags, the consent dialog, the forced update dialog, the account header for signed-in,
 * phone-only and absent users, the premium button and the offline notice. setUp makes AsyncTask
 * run inline, signs everyone out, resets the remote config values and clears the snackbar
 * singleton. Each test sets preferences or the current user before calling open, which builds the
 * activity and idles the main looper. The static helpers open, next and shows are package-visible
 * so other tests can reuse them.
 */
package io.syvotec.android.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.booklist.BookListFragment;
import app.main.listeners.GdprDismissListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.syvotec.android.RemoteConfigValues;
import io.syvotec.android.R;
import io.syvotec.android.presentation.auth.AccountActivity;
import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.premium.PremiumActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Default SharedPreferences, used to pre-set flags such as "gdprset" and "premium" and to read
     * what the screen stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread as soon as it is executed, so its results are
        // in place when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every test starts signed out. Tests that need a user set one before open.
        FirebaseAuth.getInstance().setCurrentUser(null);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // set() is called with no pairs so each test starts from the same remote config. Tests
        // then pass key and value pairs of their own.
        RemoteConfigValues.set();
        resetSnackbars();
    }

    /** A snackbar left showing by an earlier test (its timeout died with that test's looper) queues all later ones. */
    static void resetSnackbars() {
        try {
            // The private static singleton field is set to null, so the next snackbar call creates
            // a fresh manager with an empty queue.
            java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails setup instead of letting tests run with a stale
            // queue.
            throw new IllegalStateException(e);
        }
    }

    static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling after setup runs callbacks posted during create and resume, such as dialogs,
        // snackbars and loaded header data.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static MainActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static Intent next(Activity activity) {
        // Returns the next intent the activity started, or null if none is left. Each call
        // consumes one intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. A match that
     * is not shown returns false, and the search keeps going through its siblings.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void buildsDrawerBottomBarPremiumButtonCatalogueAndTopicChannels() {
        // Marking consent as already answered keeps the consent dialog from covering the screen.
        prefs.edit().putBoolean("gdprset", true).commit();
        MainActivity activity = open();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ALLTOOLS") instanceof BookListFragment);
        // The all-tools entry is checked, and its fragment is attached under the tag "ALLTOOLS".
        assertEquals(R.id.action_all_books, activity.navigationView.getCheckedItem().getItemId());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.news).isVisible());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.action_settings).isVisible());
        assertTrue(activity.bottomNavigation.getMenu().findItem(R.id.video).isEnabled());
        assertEquals(View.VISIBLE, activity.premiumFab.getVisibility());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Notification channels are created while the screen opens. The "all" channel carries that
        // exact description.
        assertEquals("This is for All Users", notifications.getNotificationChannel("all").getDescription());
        assertNotNull(notifications.getNotificationChannel("new_tools"));
    }

    @Test
    public void switchedOffFlagsHideDrawerItemsAndDisableVideos() {
        // set takes alternating keys and values. These four flags are all switched off.
        RemoteConfigValues.set("gdpr_flag", "false", "notisettingFlag", "false", "jobsEnabled", "false",
                "videoFeedEnabled", "false");
        MainActivity activity = open();

        assertFalse(activity.navigationView.getMenu().findItem(R.id.action_settings).isVisible());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.action_notisettings).isVisible());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.jobs).isVisible());
        assertFalse(activity.bottomNavigation.getMenu().findItem(R.id.video).isEnabled());
        // With "gdpr_flag" off, no consent dialog is showing, or none was ever created.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeingToTheConsentDialogStoresConsentWithTodaysDate() {
        MainActivity activity = open();
        // With no "gdprset" preference, the consent dialog is the latest dialog and is showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("gdprset", false));
        assertTrue(prefs.getBoolean("gdpr_consent", false));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Only the current year is checked, so the test does not depend on the date format. The
        // stored value is the failure message.
        assertTrue(prefs.getString("consent_date", ""), prefs.getString("consent_date", "").contains(year));
        // After agreeing, a snackbar points the user to the privacy options in the side menu.
        assertTrue(shows(activity.getWindow().getDecorView(),
                "You can always give or change your consent, using Privacy options from the side menu."));
    }

    @Test
    public void disagreeingStoresTheRefusalAndDismissingLeavesTheChoiceOpen() {
        MainActivity activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("gdprset", false));
        assertFalse(prefs.getBoolean("gdpr_consent", true));
        // A refusal also records a date.
        assertFalse(prefs.getString("consent_date", "").isEmpty());

        Dialog answered = ShadowDialog.getLatestDialog();
        // Opening again once "gdprset" is stored creates no new dialog. The latest dialog is still
        // the answered one, and it is no longer showing.
        open();
        assertTrue(ShadowDialog.getLatestDialog() == answered && !answered.isShowing());

        // The neutral action of the dismiss listener clears "gdprset", so the consent question
        // will be asked again.
        new GdprDismissListener(activity).onClick((MaterialDialog) answered, DialogAction.NEUTRAL);
        assertFalse(prefs.getBoolean("gdprset", true));
    }

    @Test
    public void aRequiredUpdateOpensTheStoreOrFinishesOnNoThanks() {
        prefs.edit().putBoolean("gdprset", true).commit();
        // With required version "1.0" no update dialog appears. With "2.0" below, it does, so the
        // dialog depends on that version value.
        RemoteConfigValues.set("force_update_required", "true", "force_update_current_version", "1.0");
        open();
        assertTrue(ShadowDialog.getLatestDialog() == null);

        RemoteConfigValues.set("force_update_required", "true", "force_update_current_version", "2.0",
                "force_update_store_url", "https://play.example/app");
        MainActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the store URL as an implicit ACTION_VIEW.
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.example/app"), store.getData());

        activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInUsersHeaderShowsTheAccountAndOpensItAndTheTokenIsStored() {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("u1", "ann@example.org", "Ann", null, null, false));
        MainActivity activity = open();

        assertEquals("Ann", activity.userNameText.getText().toString());
        TextView email = activity.headerView.findViewById(R.id.emailText);
        assertEquals("ann@example.org", email.getText().toString());
        assertEquals(View.VISIBLE, email.getVisibility());
        // Both userId and accessToken take the user's uid, and the uid is also stored in
        // preferences under "accessToken".
        assertEquals("u1", activity.userId);
        assertEquals("u1", activity.accessToken);
        assertEquals("u1", prefs.getString("accessToken", null));

        activity.headerView.performClick();
        // A signed-in user's header opens the account screen, and the main screen finishes.
        assertEquals(AccountActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneNumberReplacesTheEmailAndSigningOutResetsTheHeader() {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("u2", null, null, null, "+15550100", false));
        MainActivity activity = open();
        // With no email, the phone number is shown in the email field.
        assertEquals("+15550100", ((TextView) activity.headerView.findViewById(R.id.emailText)).getText().toString());

        // handleAuthClick signs the user out and resets the header to the login prompt without
        // finishing the screen.
        activity.handleAuthClick();
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(activity.getString(R.string.click_login), activity.userNameText.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nobodySignedInGetsAnAnonymousAccountAndTheHeaderOpensSignUp() {
        MainActivity activity = open();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in, opening the screen signs in an anonymous user, and userId takes
        // that user's uid.
        assertTrue(user.isAnonymous());
        assertEquals(user.getUid(), activity.userId);
        assertEquals(activity.getString(R.string.click_login), activity.userNameText.getText().toString());

        activity.headerView.performClick();
        Intent signup = next(activity);
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        // An anonymous user's header opens sign-up with navigatedFrom "Main", and the main screen
        // finishes.
        assertEquals("Main", signup.getStringExtra("navigatedFrom"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePremiumButtonOpensThePremiumScreenWithTheAccessToken() {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("u3", "a@b.org", "A", null, null, false));
        MainActivity activity = open();
        activity.premiumFab.performClick();
        Intent premium = next(activity);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The premium screen gets the access token, which here is the uid "u3".
        assertEquals("u3", premium.getStringExtra("accessToken"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPremiumUserIsCheckedWithTheServerAndTheButtonHidden() {
        // Premium is set together with a purchase token. The screen checks that token with the
        // server and ends with restoreState "no".
        prefs.edit().putBoolean("premium", true).putString("purchaseToken", "unknown-token").commit();
        MainActivity activity = open();
        // For a premium user the premium button is hidden, or on its way to being hidden.
        assertTrue(activity.premiumFab.isOrWillBeHidden());
        assertEquals("no", activity.restoreState);
    }

    @Test
    public void anOfflineDeviceGetsANotice() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Marking the network inactive and setting no active network info makes the device look
        // offline before the screen opens.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = open();
        assertTrue(shows(activity.getWindow().getDecorView(), "Your device does not have an active Internet Connection"));
    }
}
