// Stand-in for Twitter Kit's ObservableScrollView (not served): ScrollViewListener is its scroll listener.
package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context) {
        super(context);
    }

    public interface ScrollViewListener {
    }
}
