package app.main.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import io.syvotec.android.presentation.main.MainActivity;

import linkdata.LinkData;

import links.PendingLinkData;

import analytics.Analytics;

/**
 * Opens a screen chosen by the dynamic link's path. A null result, missing link data or missing
 * deep link does nothing.
 */
public class DynamicLinkSuccessListener implements OnSuccessListener<PendingLinkData> {
    public final MainActivity activity;

    public DynamicLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingLinkData pendingDynamicLinkData) {
        // Get deep link from result (may be null if no link is found)
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            LinkData dynamicLink = pendingDynamicLinkData.linkData;
            if (dynamicLink != null && dynamicLink.deepLink != null) {
                deepLink = Uri.parse(dynamicLink.deepLink);
            }
            if (deepLink == null) {
                return;
            }
            // Paths are compared exactly, so "/jobs/" or "/Jobs" matches no branch and the link is
            // ignored. Jobs and donations each log two events before opening.
            if (deepLink.getPath().equals("/jobs")) {
                Analytics.getInstance().logEvent("Show Jobs Dynamic Link", null);
                Analytics.getInstance().logEvent("Show Jobs", null);
                activity.clickChromeTabs("https://www.google.com/search?q=devops&ibp=htl;jobs", "Jobs");
            }
            if (deepLink.getPath().equals("/feeds")) {
                Analytics.getInstance().logEvent("Show Feeds Dynamic Link", null);
                activity.openFeeds();
            }
            if (deepLink.getPath().equals("/signup")) {
                Analytics.getInstance().logEvent("Show Signup Dynamic Link", null);
                activity.handleAuthClick();
            }
            if (deepLink.getPath().equals("/rate")) {
                Analytics.getInstance().logEvent("Show Rate Dynamic Link", null);
                activity.openPlayStore();
            }
            if (deepLink.getPath().equals("/donations")) {
                Analytics.getInstance().logEvent("Show Donate Dynamic Link", null);
                Analytics.getInstance().logEvent("Show Donations", null);
                activity.clickChromeTabs(activity.donationsUrl, "Donations");
            }
        }
    }
}
