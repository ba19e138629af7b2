package app.main.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.safedk.android.utils.Logger;

import io.syvotec.android.R;
import io.syvotec.android.presentation.filter.CategoryFilterActivity;
import io.syvotec.android.presentation.main.MainActivity;

import app.booklist.BookListFragment;

import analytics.AnalyticsTracker;

import com.amplitude.api.Amplitude;

/**
 * Both actions cast activity to MainActivity, so any other MainView throws ClassCastException.
 */
public abstract class NavigationDrawerActions {

    public MainView activity;
    public AnalyticsTracker analytics;

    public NavigationDrawerActions(MainView activity, AnalyticsTracker analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }

    /**
     * Shows the start content: the list of all tools.
     */
    public void init() {
        openAllTools();
    }

    /**
     * Open category filter activity
     */
    public void openCategoryFilter() {
        MainActivity activity = (MainActivity) this.activity;
        Amplitude.getInstance().logEvent("Clicked Category option on Side Drawer", null);
        startActivitySafely(activity, new Intent(activity, CategoryFilterActivity.class));
        // Finishing after the start removes the main activity from the back stack, so Back does
        // not return to it.
        activity.finish();
    }


    /**
     * Show the list of all tools
     */
    public void openAllTools() {
        // The same event name goes to both Firebase Analytics and Amplitude.
        analytics.firebaseAnalytics.logEvent("view_all_tools", null);
        Amplitude.getInstance().logEvent("view_all_tools", null);
        MainActivity activity = (MainActivity) this.activity;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment fills fragment_content. The "ALLTOOLS" tag allows a
        // later lookup, and commit() schedules the change rather than applying it at once.
        transaction.replace(R.id.fragment_content, new BookListFragment(), "ALLTOOLS");
        transaction.commit();
    }

    /**
     * Log the call, then start the activity unless the intent is null
     *
     * @param caller the activity that starts the intent
     * @param intent the intent to start
     */
    public static void startActivitySafely(Activity caller, Intent intent) {
        // This log line is written even when intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        caller.startActivity(intent);
    }

}
