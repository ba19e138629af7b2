/*
 * Tests phone sign-in across two screens. The number screen checks the input and passes the full
 * number, country code first, to the verify screen in the mobile extra. The verify screen starts
 * verification when it is created. It then signs in either with a typed six-digit code or with a
 * credential that arrives through a callback. Each test starts signed out, so the current user
 * reflects only what that test did. The helpers build each screen and idle the main looper, so
 * verification started during creation has finished before the test acts.
 */
package io.syvotec.android.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
    }

    private PhoneMainActivity phoneScreen(String number) {
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.msisdn)).setText(number);
        return activity;
    }

    private VerifyPhoneActivity verifyScreen(String code) {
        // The verify screen reads the number from the mobile extra, the same key the number screen
        // writes.
        Intent intent = new Intent().putExtra("mobile", "+447700900123");
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        // Idling lets the verification started at creation set the verification id and callbacks
        // before the code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.codeInput.setText(code);
        return activity;
    }

    @Test
    public void aNumberGoesToVerificationWithTheCountryPickedLast() {
        // The spaces around the digits must be trimmed: with GB picked, the extra is the +44
        // prefix followed by the ten digits, which gives +447700900123.
        PhoneMainActivity activity = phoneScreen(" 7700900123 ");
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("GB");
        activity.findViewById(R.id.verification_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+447700900123", next.getStringExtra("mobile"));
    }

    @Test
    public void aShortNumberShowsTheError() {
        // Eight digits are too short, so the error is set on the field and no screen starts.
        PhoneMainActivity activity = phoneScreen("12345678");
        activity.findViewById(R.id.verification_btn).performClick();

        assertEquals("Enter a valid mobile", activity.phoneInput.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSentCodeSignsInWithThePhoneAndOpensTheMainScreen() {
        VerifyPhoneActivity activity = verifyScreen("123456");
        // This toast is already shown at creation, once verification has started.
        assertEquals("Code will be only valid for 2 minutes!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.buttonSignIn).performClick();
        // Sign-in finishes asynchronously, so the looper is idled before the user is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+447700900123", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNumberVerifiedWithoutAnSmsSignsInAtOnce() {
        VerifyPhoneActivity activity = verifyScreen("");
        // Calling the callback directly covers verification without a typed code: a credential
        // built from the screen's verification id alone signs in with the number.
        activity.verificationCallbacks.onVerificationCompleted(PhoneAuthProvider.getCredential(activity.verificationId, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+447700900123", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortCodeShowsTheError() {
        // Four digits fail the length check, so no sign-in is attempted.
        VerifyPhoneActivity activity = verifyScreen("1234");
        activity.findViewById(R.id.buttonSignIn).performClick();

        assertEquals("Enter code...", activity.codeInput.getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aRefusedCodeIsReportedInvalid() {
        VerifyPhoneActivity activity = verifyScreen("654321");
        // The next sign-in is made to fail, so the code is reported invalid and no screen starts.
        FirebaseAuth.getInstance().setNextSignInError(new FirebaseException("The sms code has expired"));
        activity.findViewById(R.id.buttonSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Verification Code is invalid!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedVerificationReturnsToThePhoneScreenAfterTwoSeconds() {
        VerifyPhoneActivity activity = verifyScreen("");
        activity.verificationCallbacks.onVerificationFailed(new FirebaseException("Invalid format."));
        assertEquals("Verification failed, please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The return to the number screen is posted with a two-second delay, so nothing starts
        // until the looper clock moves on by two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PhoneMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
