/*
 * Tests the sign-up screen, which offers anonymous, Google, Twitter, Facebook, email-link and
 * phone sign-in. Each provider button starts a screen for a result. answer() clicks the button,
 * checks the request code and feeds back a chosen result. A successful result is then exchanged
 * for a Firebase sign-in, and the main screen opens. The navigatedFrom extra decides whether a
 * user who is already signed in is sent straight on. setUp signs out and clears any queued sign-in
 * account, so every test starts with nobody signed in.
 */
package io.syvotec.android.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    /**
     * The account that provider sign-ins are primed to return; tests recognise it by its uid.
     */
    private final FirebaseUser account = new FirebaseUser("u1", "a@b.c", "Ada", null, null, false);

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().setNextSignIn(null);
    }

    private SignupActivity open(String navigatedFrom) {
        Intent intent = new Intent().putExtra("navigatedFrom", navigatedFrom);
        return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
    }

    /** Clicks a provider's button and answers the screen it asks for with the given result. */
    private void answer(SignupActivity activity, int buttonId, int requestCode, int resultCode, Intent data) {
        View button = activity.findViewById(buttonId);
        // Google's button takes the click on the button it holds
        (button instanceof ViewGroup ? ((ViewGroup) button).getChildAt(0) : button).performClick();
        // The request code must match the one the screen checks when the result comes back for
        // this provider; 0 for Google, 140 for Twitter, 0xface for Facebook.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // A start for a result is also recorded as a plain start, so it is popped here and later
        // started-screen checks see only what follows the result.
        shadowOf(activity).getNextStartedActivity();
        // Delivers the result to the activity, then idles the looper so the asynchronous sign-in
        // finishes.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipSignsInAnonymouslyAndOpensTheMainScreen() {
        SignupActivity activity = open("Main");
        activity.findViewById(R.id.btn_signup_skip).performClick();
        // The anonymous sign-in finishes on the looper, so it is idled before the user is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertOpened(activity, MainActivity.class);
    }

    @Test
    public void googleSignInSignsInWithTheAccountAndOpensTheMainScreen() {
        SignupActivity activity = open("Main");
        FirebaseAuth.getInstance().setNextSignIn(account);
        answer(activity, R.id.google_sign_in_button, 0, Activity.RESULT_OK, new Intent().putExtra("idToken", "google-token"));

        assertEquals("u1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertOpened(activity, MainActivity.class);
    }

    @Test
    public void twitterSignInSignsInWithTheAccountAndOpensTheMainScreen() {
        SignupActivity activity = open(null);
        FirebaseAuth.getInstance().setNextSignIn(account);
        // The Twitter result carries the token and secret in the tk and ts extras. A null
        // navigatedFrom does not change the flow for someone not yet signed in.
        answer(activity, R.id.button_twitter_login, 140, Activity.RESULT_OK, new Intent().putExtra("tk", "token").putExtra("ts", "secret"));

        assertEquals("u1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertOpened(activity, MainActivity.class);
    }

    @Test
    public void facebookSignInSignsInAndOpensTheMainScreen() {
        SignupActivity activity = open("Main");
        // No account is primed here, so the test only checks that the resulting user is not
        // anonymous.
        answer(activity, R.id.signup_button, 0xface, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));

        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertOpened(activity, MainActivity.class);
    }

    @Test
    public void cancelledOrRefusedProviderSignInsStayOnTheScreen() {
        SignupActivity activity = open("Main");
        // Cancelled results from each provider, delivered one after another, must leave nobody
        // signed in and start nothing.
        answer(activity, R.id.google_sign_in_button, 0, Activity.RESULT_CANCELED, new Intent());
        answer(activity, R.id.button_twitter_login, 140, Activity.RESULT_CANCELED, null);
        answer(activity, R.id.signup_button, 0xface, Activity.RESULT_CANCELED, null);
        // A Facebook result that comes back OK but carries an error extra is treated as a refusal,
        // not a success.
        answer(activity, R.id.signup_button, 0xface, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedFirebaseSignInStaysOnTheScreen() {
        SignupActivity activity = open("Main");
        // The provider step succeeds but the Firebase sign-in fails, so the screen stays open.
        FirebaseAuth.getInstance().setNextSignInError(new FirebaseException("The credential is malformed"));
        answer(activity, R.id.google_sign_in_button, 0, Activity.RESULT_OK, new Intent().putExtra("idToken", "bad"));

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSignedInUserGoesOnToTheMainScreenUnlessSentFromIt() {
        // With a user already signed in, a screen opened without navigatedFrom goes straight on to
        // the main screen, while one opened from Main stays open.
        FirebaseAuth.getInstance().setCurrentUser(account);
        assertOpened(open(null), MainActivity.class);
        SignupActivity fromMain = open("Main");
        assertNull(shadowOf(fromMain).getNextStartedActivity());
        assertFalse(fromMain.isFinishing());
    }

    @Test
    public void emailAndPhoneButtonsOpenTheirScreens() {
        SignupActivity activity = open("Main");
        activity.findViewById(R.id.sign_with_email).performClick();
        // Each button starts its screen and finishes this one, so a fresh screen is built before
        // the second button is clicked.
        assertOpened(activity, PasswordlessActivity.class);
        activity = open("Main");
        activity.findViewById(R.id.phone_button).performClick();
        assertOpened(activity, PhoneMainActivity.class);
    }

    @Test
    public void backReturnsToTheMainScreen() {
        SignupActivity activity = open("Main");
        // Back starts the main screen as well as finishing, rather than only closing.
        activity.onBackPressed();
        assertOpened(activity, MainActivity.class);
    }
}
