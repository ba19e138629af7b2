/*
 * Routes an incoming Firebase dynamic link to a screen on the main activity by the link's path.
 * Each recognised path logs one or two Amplitude events and then calls the matching activity
 * action: a jobs search or the donation link in a Chrome tab, the feeds, the sign-up flow, or the
 * Play Store listing. A null result, a result without a Uri, or a path that matches none of the
 * five does nothing.
 */
package app.main.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import io.syvotec.android.presentation.main.MainActivity;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.amplitude.api.Amplitude;

public class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity activity;

    public DynamicLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // Get deep link from result (may be null if no link is found)
        Uri deepLink = null;
        // A null result means no link was pending, so nothing happens.
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
            if (deepLink == null) {
                return;
            }
            // These are separate ifs, but the five literals differ, so a path matches at most one
            // of them. Matching is exact and case-sensitive, so "/jobs/" or "/Jobs" match nothing.
            if (deepLink.getPath().equals("/jobs")) {
                Amplitude.getInstance().logEvent("Show Jobs Dynamic Link", null);
                Amplitude.getInstance().logEvent("Show Jobs", null);
                activity.clickChromeTabs("https://www.google.com/search?q=devops&ibp=htl;jobs", "Jobs");
            }
            if (deepLink.getPath().equals("/feeds")) {
                Amplitude.getInstance().logEvent("Show Feeds Dynamic Link", null);
                activity.openFeeds();
            }
            if (deepLink.getPath().equals("/signup")) {
                Amplitude.getInstance().logEvent("Show Signup Dynamic Link", null);
                activity.handleAuthClick();
            }
            if (deepLink.getPath().equals("/rate")) {
                Amplitude.getInstance().logEvent("Show Rate Dynamic Link", null);
                activity.openPlayStore();
            }
            if (deepLink.getPath().equals("/donations")) {
                Amplitude.getInstance().logEvent("Show Donate Dynamic Link", null);
                Amplitude.getInstance().logEvent("Show Donations", null);
                activity.clickChromeTabs(activity.donationLink, "Donations");
            }
        }
    }
}
