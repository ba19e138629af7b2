// Stand-in for Play Core asset delivery's binding to the Play Store's asset pack service (not served).
package assetpack;

import java.util.Map;

import tasks.PackTask;

public interface AssetPackBridge {
    /** Tells the service that the session failed. */
    void zzi(int sessionId);

    /** Sends the installed packs with their versions; the task gives the names of the packs to keep. */
    PackTask syncInstalledPacks(Map<String, Long> packVersions);
}
