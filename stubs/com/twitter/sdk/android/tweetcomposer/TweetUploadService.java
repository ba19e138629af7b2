// Stand-in for Twitter Kit's TweetUploadService (not served): nothing is sent.
package com.twitter.sdk.android.tweetcomposer;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TweetUploadService {
    /** The upload failed. */
    public void fail(TwitterException exception) {
    }

    /** Posts the tweet with its text and uploaded media. */
    public void uploadTweetWithMedia(TwitterSession session, String text, String mediaId) {
    }
}
