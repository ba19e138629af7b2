package io.syvotec.android.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import io.syvotec.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordlessActivityTest {
    @Test
    public void anEmailGetsASignInLinkAndIsKept() {
        PasswordlessActivity activity = Robolectric.buildActivity(PasswordlessActivity.class).setup().get();
        activity.emailInput.setText("ada@example.org");
        activity.findViewById(R.id.send_link_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A sign-in link has been sent to ada@example.org", activity.statusView.getText().toString());
        assertEquals("ada@example.org",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("emailForSignIn", null));
    }

    @Test
    public void anInvalidEmailShowsTheError() {
        PasswordlessActivity activity = Robolectric.buildActivity(PasswordlessActivity.class).setup().get();
        activity.emailInput.setText("ada@");
        activity.findViewById(R.id.send_link_button).performClick();

        assertEquals("Enter a valid email", activity.emailInput.getError().toString());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("emailForSignIn", null));
    }
}
