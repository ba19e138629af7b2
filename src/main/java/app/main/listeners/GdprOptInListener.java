package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import dialogs.ButtonAction;
import dialogs.ChoiceDialog;

import io.syvotec.android.presentation.main.MainActivity;

import helpers.MessageHelper;

/**
 * Accept button of the consent dialog. It grants consent and records the choice as made.
 */
public class GdprOptInListener implements ChoiceDialog.ButtonCallback {
    public final MainActivity activity;

    public GdprOptInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ChoiceDialog dialog, ButtonAction action) {
        MessageHelper.giveConsent();
        // gdprset and gdpr_consent are both true for an explicit opt-in. consent_date is the
        // current time as formatted by the activity.
        MessageHelper.putBoolean("gdprset", true);
        MessageHelper.putBoolean("gdpr_consent", true);
        MessageHelper.putString("consent_date", activity.formatTimestamp(System.currentTimeMillis()));
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
