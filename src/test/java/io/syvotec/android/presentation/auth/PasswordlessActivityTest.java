/*
 * Tests the email-link sign-in screen. Sending a link stores the typed address in default shared
 * preferences under emailForSignIn. Opening a link later signs in only if the link was sent to the
 * address stored last. send() types the address, clicks the button and drains the main looper so
 * the asynchronous send finishes. openLink() builds the view intent the system would deliver to
 * the screen. All tests share one auth instance, so the order of steps inside a test matters.
 */
package io.syvotec.android.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordlessActivityTest {
    @Test
    public void anEmailGetsASignInLinkAndIsKept() {
        PasswordlessActivity activity = send("ada@example.org");

        assertEquals("A sign-in link has been sent to ada@example.org", activity.statusView.getText().toString());
        assertEquals("ada@example.org",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("emailForSignIn", null));
    }

    private PasswordlessActivity send(String email) {
        PasswordlessActivity activity = Robolectric.buildActivity(PasswordlessActivity.class).setup().get();
        activity.emailInput.setText(email);
        activity.findViewById(R.id.send_link_button).performClick();
        // Idling runs the send's completion callback before the test reads the status text and the
        // stored address.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** As the system opens the mailed link: the app's screen whose filter takes it. */
    private PasswordlessActivity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolves the link through the package manager and targets whichever activity answers, so
        // the test fails if no intent filter accepts the link.
        view.setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name));
        PasswordlessActivity activity = Robolectric.buildActivity(PasswordlessActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theOpenedLinkSignsInWithTheAddressItWasSentTo() {
        // Signs out first, so a user left over from another test cannot make the null-user check
        // pass.
        FirebaseAuth.getInstance().signOut();
        send("grace.hopper@example.org");
        String graceLink = FirebaseAuth.getInstance().getLastEmailLink();
        // The second send replaces the stored address, so the link captured before it no longer
        // matches.
        send("ada@example.org");

        // The earlier link was sent to a different address from the one stored, so it is refused
        // and nobody is signed in.
        PasswordlessActivity refused = openLink(graceLink);
        assertEquals("This sign-in link was not sent to ada@example.org", refused.statusView.getText().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The latest link matches the stored address, so it signs in, starts the main screen and
        // finishes this one.
        PasswordlessActivity signedIn = openLink(FirebaseAuth.getInstance().getLastEmailLink());
        assertEquals("ada@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void anInvalidEmailShowsTheError() {
        PasswordlessActivity activity = Robolectric.buildActivity(PasswordlessActivity.class).setup().get();
        activity.emailInput.setText("ada@");
        activity.findViewById(R.id.send_link_button).performClick();

        assertEquals("Enter a valid email", activity.emailInput.getError().toString());
        // The invalid address is rejected before any send, so nothing is written to preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("emailForSignIn", null));
    }
}
