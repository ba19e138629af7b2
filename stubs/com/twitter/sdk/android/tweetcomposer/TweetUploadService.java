// Stand-in for Twitter Kit's TweetUploadService (not served; its package-private steps under the
// names the app's copies use): nothing is sent.
package com.twitter.sdk.android.tweetcomposer;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TweetUploadService {
    /** The upload failed. */
    public void a(TwitterException exception) {
    }

    /** Posts the tweet with its text and uploaded media. */
    public void b(TwitterSession session, String text, String mediaId) {
    }
}
