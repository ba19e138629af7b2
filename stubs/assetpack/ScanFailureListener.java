// Stand-in for Play Core asset delivery's failure listener of the installed-pack sync (not served): logs the failure.
package assetpack;

import com.google.android.play.core.assetpacks.c_2;

import tasks.FailureCallback;

public enum ScanFailureListener implements FailureCallback {
    INSTANCE;

    @Override
    public void onFailure(Exception e) {
        c_2.c.b("Could not sync active asset packs. %s", e);
    }
}
