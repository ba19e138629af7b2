/*
 * Sends the app's analytics to one FirebaseAnalytics instance. The chosen language is recorded
 * both as the "language" user property and as a "language" event. Tool events get their
 * identifying parameters from toolBundle.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import model.BookInfo;

/**
 * The app's Firebase Analytics events.
 */
public class AnalyticsTracker {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Records the content language the catalogue shows, as a user property and an event.
     */
    public void trackLanguage(String languageName) {
        firebaseAnalytics.setUserProperty("language", languageName);
        Bundle bundle = new Bundle();
        bundle.putString("language", languageName);
        firebaseAnalytics.logEvent("language", bundle);
    }

    /**
     * The parameters that name a tool in its events.
     */
    public Bundle toolBundle(BookInfo tool) {
        Bundle bundle = new Bundle();
        // Only the id and title are put in. The bundle is returned rather than logged, so the
        // caller picks the event that carries it.
        bundle.putString("tool_id", tool.getBookId());
        bundle.putString("tool_name", tool.getBookTitle());
        return bundle;
    }
}
