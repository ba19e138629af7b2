/*
 * Follows the chain of started intents from the splash, through the topics screen if it comes
 * next, to MainActivity, building each activity from the intent its predecessor started. The
 * assertions cover only where each hand-over leads and the ALLTOOLS fragment. Everything else goes
 * to standard output through two helpers that walk views and menus.
 */
package io.syvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.splash.SplashActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher's splash hands over, as on a first launch, and the main screen is printed with any dialog over it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theSplashHandsOverToTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by one second so that a delayed hand-over posted by the
        // splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash handed over to " + next.getComponent().getShortClassName());
        // The topics screen appears only on some starts, so it is handled only when the splash
        // chose it.
        if (next.getComponent().getClassName().equals(TagCloudActivity.class.getName())) {
            Activity topics = Robolectric.buildActivity(TagCloudActivity.class, next).setup().get();
            System.out.println("Topics screen shows:" + texts(topics.getWindow().getDecorView()) + "\nSkip pressed");
            topics.findViewById(R.id.skip).performClick();
            next = shadowOf(topics).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idles again so that work posted during setup, such as fragment commits, runs before the
        // fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ALLTOOLS"));
        System.out.println("Main screen shows:" + texts(main.getWindow().getDecorView())
                + "\n  bottom bar:" + titles(((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu())
                + "\n  drawer:" + titles(((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()));
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Over it, a dialog shows:" + texts(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * Depth-first walk of the view tree: a hidden view adds nothing and hides its whole subtree,
     * while each visible TextView with text adds one indented line.
     */
    private static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /**
     * Lists visible menu items as bracketed titles on one line, for example " [Home] [Tools]" for
     * two visible items.
     */
    private static String titles(Menu menu) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.append(" [").append(menu.getItem(i).getTitle()).append(']');
            }
        }
        return shown.toString();
    }
}
