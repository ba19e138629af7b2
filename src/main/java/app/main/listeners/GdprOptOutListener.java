package app.main.listeners;

import com.google.android.material.snackbar.Snackbar;

import dialogs.ButtonAction;
import dialogs.ChoiceDialog;

import io.syvotec.android.presentation.main.MainActivity;

import helpers.MessageHelper;

/**
 * Decline button of the consent dialog. It refuses consent and still records the choice as made.
 */
public class GdprOptOutListener implements ChoiceDialog.ButtonCallback {
    public final MainActivity activity;

    public GdprOptOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ChoiceDialog dialog, ButtonAction action) {
        MessageHelper.declineConsent();
        // gdprset true marks the choice as settled, unlike the dismiss listener. consent_date
        // records the moment of refusal.
        MessageHelper.putBoolean("gdprset", true);
        MessageHelper.putBoolean("gdpr_consent", false);
        MessageHelper.putString("consent_date", activity.formatTimestamp(System.currentTimeMillis()));
        Snackbar.make(activity.navigationView, "You can always give or change your consent, using Privacy options from the side menu.", Snackbar.LENGTH_LONG).show();
    }
}
