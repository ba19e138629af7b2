/*
 * Handles dismissing the consent dialog. Consent is declined, but "gdprset" is stored as false and
 * no consent date is written, unlike the opt-out handler. A snackbar then points the user to the
 * privacy options in the side menu.
 */
package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.syvotec.android.presentation.main.MainActivity;

import util.MessageHelper;

public class GdprDismissListener implements MaterialDialog.SingleButtonCallback {
    public final MainActivity activity;

    public GdprDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        MessageHelper.declineConsent();
        MessageHelper.putBoolean("gdprset", false);
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
