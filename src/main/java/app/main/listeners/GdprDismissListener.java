package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import dialogs.ButtonAction;
import dialogs.ChoiceDialog;

import io.syvotec.android.presentation.main.MainActivity;

import helpers.MessageHelper;

/**
 * Dismissing declines consent but sets gdprset false, so the choice counts as not made.
 * gdpr_consent and consent_date stay unchanged.
 */
public class GdprDismissListener implements ChoiceDialog.ButtonCallback {
    public final MainActivity activity;

    public GdprDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ChoiceDialog dialog, ButtonAction action) {
        MessageHelper.declineConsent();
        MessageHelper.putBoolean("gdprset", false);
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
