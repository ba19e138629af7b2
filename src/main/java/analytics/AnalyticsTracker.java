package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Firebase Analytics events.
 */
public class AnalyticsTracker {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
