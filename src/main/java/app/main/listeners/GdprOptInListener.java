/*
 * Handles the agree button of the consent dialog. It grants consent, stores "gdprset" and
 * "gdpr_consent" as true along with a formatted consent date, and then shows a snackbar on the
 * navigation view.
 */
package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.syvotec.android.presentation.main.MainActivity;

import util.MessageHelper;

public class GdprOptInListener implements MaterialDialog.SingleButtonCallback {
    public final MainActivity activity;

    public GdprOptInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        MessageHelper.giveConsent();
        MessageHelper.putBoolean("gdprset", true);
        MessageHelper.putBoolean("gdpr_consent", true);
        // currentTimeMillis() / 1000 passes whole seconds because integer division drops the
        // remainder; for example, 5,250 ms becomes 5.
        MessageHelper.putString("consent_date", activity.formatTimestamp(System.currentTimeMillis() / 1000));
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
