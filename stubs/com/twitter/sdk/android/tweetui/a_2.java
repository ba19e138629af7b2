// Stand-in for Twitter Kit's video player controller (not served; package-private there, so under
// the names the app's copies use).
package com.twitter.sdk.android.tweetui;

import android.view.View;

public class a_2 {
    /** The call-to-action view. */
    public final View d;

    public a_2(View callToActionView) {
        this.d = callToActionView;
    }
}
