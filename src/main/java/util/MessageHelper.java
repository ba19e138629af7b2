/*
 * Keeps one application Context, set by init, and uses it for default SharedPreferences writes,
 * toasts and connectivity checks. Snackbars use the view passed in instead, and the consent
 * methods switch Amplitude's opt-out flag. init must run before any method that uses the context;
 * until then that context is null.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.amplitude.api.Amplitude;
import com.google.android.material.snackbar.Snackbar;

/**
 * The app's one helper for the default SharedPreferences, messages and consent.
 */
public class MessageHelper {
    private static Context context;

    public static void init(Context appContext) {
        // Storing the application context rather than the context passed in keeps this static
        // field from holding on to a screen.
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background and returns at once, and the new value can be
        // read straight away.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** A snackbar on the view; duration "Long" or "Short". */
    public static void showMessage(View view, String message, String duration) {
        // Any duration other than exactly "Long", null included, gives a short snackbar.
        Snackbar.make(view, message, "Long".equals(duration) ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    public static void showToast(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives false, and so does a network that is present but not yet
        // connected.
        return network != null && network.isConnected();
    }

    /** Tracking is allowed. */
    public static void giveConsent() {
        Amplitude.getInstance().setOptOut(false);
    }

    /** Tracking is refused. */
    public static void declineConsent() {
        Amplitude.getInstance().setOptOut(true);
    }

    /** A consent given before, or not required, takes effect. */
    public static void applyConsent() {
        giveConsent();
    }
}
