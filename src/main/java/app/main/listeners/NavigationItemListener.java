/*
 * Dispatches side-drawer selections on the main activity. The tool list and category filter items
 * go to the activity's presenter, and the settings item builds the consent dialog with the three
 * consent listeners. The notification settings item opens the tag cloud screen and ends the main
 * activity, and the jobs item opens a Chrome tab.
 */
package app.main.listeners;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.JobsActivity;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

/**
 * Keeps the activity and handles the drawer's item selections.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Routes a drawer item to what the main screen offers, then closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // This is a plain if/else on the id. An id that matches no branch still reaches the drawer
        // close below.
        int itemId = item.getItemId();
        if (itemId == R.id.action_all_books) {
            activity.mainPresenter.openAllTools();
        } else if (itemId == R.id.action_category) {
            activity.mainPresenter.openCategoryFilter();
        } else if (itemId == R.id.action_settings) {
            // The same consent dialog the main screen shows on first start.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title = activity.getText(R.string.title);
            // Html.fromHtml renders the markup in the string resource, so its tags show as
            // formatting rather than literal text.
            builder.content = Html.fromHtml(activity.getString(R.string.content));
            builder.positiveText = activity.getText(R.string.agree);
            builder.negativeText = activity.getText(R.string.disagree);
            builder.onPositiveCallback = new GdprOptInListener(activity);
            builder.onNegativeCallback = new GdprOptOutListener(activity);
            // The three callbacks decide what gets stored: agree grants consent, disagree declines
            // it, and neutral declines without marking consent as set.
            builder.onNeutralCallback = new GdprDismissListener(activity);
            new MaterialDialog(builder).show();
        } else if (itemId == R.id.action_notisettings) {
            NavigationDrawerActions.startActivitySafely(activity, new Intent(activity, TagCloudActivity.class));
            // Because the main activity is finished, pressing Back from the tag cloud screen does
            // not return to it.
            activity.finish();
        } else if (itemId == R.id.jobs) {
            activity.clickChromeTabs(JobsActivity.JOBS_URL, "Jobs");
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the item as selected; this happens for every
        // item, including unmatched ones.
        return true;
    }
}
