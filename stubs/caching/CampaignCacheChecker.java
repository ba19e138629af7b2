// Stand-in for In-App Messaging's campaign cache client (not served): its clock and application.
package caching;

import android.app.Application;

public class CampaignCacheChecker {
    public final Clock clock;
    public final Application application;

    public CampaignCacheChecker(Clock clock, Application application) {
        this.clock = clock;
        this.application = application;
    }

    public interface Clock {
        long now();
    }
}
