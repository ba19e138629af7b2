/*
 * Checks PremiumActivity's purchase screen against PurchaseHelper: how the button shows the price,
 * how a completed purchase is recorded in default SharedPreferences, how a server rejection is
 * reported and how an already owned premium is restored on open. setUp resets PurchaseHelper and
 * clears the preferences, so each test starts with no price, no purchase and no stored flags.
 * Tests set a price or complete a purchase through PurchaseHelper, then open the screen with an
 * access token, the way MainActivity opens it.
 */
package io.syvotec.android.presentation.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import billing.PurchaseHelper;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Reset before every test, so prices and purchases set in one test do not leak into the
        // next.
        PurchaseHelper.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
    }

    /** Opened as MainActivity opens it: with the access token. */
    private PremiumActivity open(String accessToken) {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class,
                new Intent().putExtra("accessToken", accessToken)).setup().get();
        // Idling the paused main looper lets the screen's price lookup and any purchase restore
        // finish before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Button button(PremiumActivity activity) {
        return activity.findViewById(R.id.btPurchaseCons);
    }

    @Test
    public void showsThePriceOfPremium() {
        PurchaseHelper.setPrice("premium", "$1.99");
        Button button = button(open("tok"));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button text is built from the price stored for the premium product, so "$1.99" shows
        // as "Upgrade to Premium for $1.99".
        assertEquals("Upgrade to Premium for $1.99", button.getText().toString());
    }

    @Test
    public void withoutAnOfferTheButtonSaysThePurchaseIsUnavailable() {
        // With no price set for premium, the button shows "Purchase unavailable" instead of a
        // price.
        assertEquals("Purchase unavailable", button(open("tok")).getText().toString());
    }

    @Test
    public void buyingPremiumRecordsItAndReturnsToTheMainScreen() {
        PurchaseHelper.setPrice("premium", "$1.99");
        PremiumActivity activity = open("tok");
        button(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking only starts the flow; nothing is recorded until the purchase completes below.
        assertFalse(prefs.contains("premium"));

        // Completing the purchase with token "T" stores premium, the purchase token and reviewSet,
        // then shows a thank-you toast.
        PurchaseHelper.completePurchase("premium", "T");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("premium", false));
        assertEquals("T", prefs.getString("purchaseToken", null));
        assertTrue(prefs.getBoolean("reviewSet", false));
        assertEquals("Thank you for your purchase!", ShadowToast.getTextOfLatestToast());
        // No screen is started at the moment of purchase: the return to MainActivity is posted
        // with a delay.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing the main looper clock by 3 seconds runs the delayed return, so that delay is
        // at most 3 seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPurchaseTheServerRejectsIsToldButKeptOnTheDevice() {
        PurchaseHelper.setPrice("premium", "$1.99");
        // With "notset" as the access token, saving the purchase to the server fails; the error
        // toast appears, yet the premium flag is still stored on the device.
        PremiumActivity activity = open("notset");
        button(activity).performClick();
        PurchaseHelper.completePurchase("premium", "T");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error saving Purchase details to server!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("premium", false));
    }

    @Test
    public void anOwnedPremiumIsRestoredAndTheScreenReturnsToMain() {
        // Completed before the screen opens, so the purchase already exists when PremiumActivity
        // starts; the screen records it and returns to MainActivity without any click.
        PurchaseHelper.completePurchase("premium", "R");
        PremiumActivity activity = open("tok");
        assertTrue(prefs.getBoolean("premium", false));
        assertEquals("R", prefs.getString("purchaseToken", null));
        assertTrue(prefs.getBoolean("reviewSet", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
