/*
 * Handles the setup result of the install-referrer connection. With an OK response it reads the
 * referrer string and logs it to Amplitude. With OK or FEATURE_NOT_SUPPORTED it stores
 * installFirstOpen as "false". The connection is ended in every case, including after an
 * exception.
 */
package auth.listeners;

import com.amplitude.api.Amplitude;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import io.syvotec.android.presentation.auth.SignupActivity;

import util.MessageHelper;

/**
 * Reads the install referrer once: tracks it, and marks the first open as done ("installFirstOpen"
 * = "false") once the referrer is read or the store has none to give.
 */
public class InstallReferrerListener implements InstallReferrerStateListener {
    public final SignupActivity activity;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerListener(SignupActivity activity, InstallReferrerClient referrerClient) {
        this.activity = activity;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                JSONObject eventProperties = new JSONObject();
                // getInstallReferrer and put can both throw. The catch then records the exception,
                // and installFirstOpen is left as it was because the store step is skipped.
                eventProperties.put("Referrer", referrerClient.getInstallReferrer().getInstallReferrer());
                Amplitude.getInstance().logEvent("Install Referrer", eventProperties);
            }
            // Any other response code, such as SERVICE_UNAVAILABLE, leaves installFirstOpen
            // untouched.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK
                    || responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                MessageHelper.putString("installFirstOpen", "false");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Placed after the try/catch, so the connection closes whether reading succeeded or threw.
        referrerClient.endConnection();
    }

    /**
     * A dropped connection is ignored; nothing reconnects here.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
