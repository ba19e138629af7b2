/*
 * Drives the account screen under Robolectric. Each test puts a user into the auth instance before
 * the activity is built, so the screen reads that user while it is created. The tests then check
 * which fields the screen fills and what the logout path does. Logout is expected to show a toast,
 * clear the current user, start the main screen and finish this one.
 */
package io.syvotec.android.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * The user is set before setup(), so it is already in place when the activity reads it during
     * creation.
     */
    private AccountActivity open(FirebaseUser user) {
        FirebaseAuth.getInstance().setCurrentUser(user);
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    @Test
    public void showsTheEmailUserAndLogsOutToTheMainScreen() {
        AccountActivity activity = open(new FirebaseUser("u1", "ada@example.org", "Ada", null, null, false));
        assertEquals("ada@example.org", activity.emailView.getText().toString());
        assertEquals("Ada", activity.nameView.getText().toString());

        activity.findViewById(R.id.logout).performClick();
        assertEquals("Logging Out!", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneUserShowsTheNumberInPlaceOfTheName() {
        // This user has no email or name, only a phone number, so the email view is hidden and the
        // number is shown where the name would be.
        AccountActivity activity = open(new FirebaseUser("u2", null, null, null, "+447700900123", false));
        assertEquals(View.INVISIBLE, activity.emailView.getVisibility());
        assertEquals("+447700900123", activity.nameView.getText().toString());
    }
}
