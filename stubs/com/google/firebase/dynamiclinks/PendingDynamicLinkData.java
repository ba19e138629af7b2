// Stand-in for Firebase Dynamic Links (not served): the deep link a launch intent carries.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

public class PendingDynamicLinkData {
    private final String deepLink;

    protected PendingDynamicLinkData(@Nullable String deepLink, int minVersion, long clickTimestamp,
                                     @Nullable Uri redirectUrl) {
        // Only the link is kept; Firebase also exposes the minimum app version and click time.
        this.deepLink = deepLink;
    }

    @Nullable
    public Uri getLink() {
        return deepLink == null ? null : Uri.parse(deepLink);
    }
}
