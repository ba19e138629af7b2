/*
 * Handles the disagree button of the consent dialog. It mirrors the opt-in handler but declines
 * consent and stores "gdpr_consent" as false. It still marks "gdprset" as true and saves a date,
 * so a refusal is stored the same way as an agreement.
 */
package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.syvotec.android.presentation.main.MainActivity;

import util.MessageHelper;

public class GdprOptOutListener implements MaterialDialog.SingleButtonCallback {
    public final MainActivity activity;

    public GdprOptOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        MessageHelper.declineConsent();
        MessageHelper.putBoolean("gdprset", true);
        MessageHelper.putBoolean("gdpr_consent", false);
        // The timestamp is in whole seconds, the same unit the opt-in handler passes.
        MessageHelper.putString("consent_date", activity.formatTimestamp(System.currentTimeMillis() / 1000));
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
