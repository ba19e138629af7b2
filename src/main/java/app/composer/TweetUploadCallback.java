/*
 * Continues a tweet upload once a media upload completes. On success, the session and text
 * captured at construction go to the service's uploadTweetWithMedia together with the returned
 * media id string. On failure, the exception goes to the service's fail method.
 */
package app.composer;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import com.twitter.sdk.android.core.models.Media;

import com.twitter.sdk.android.core.Result;

public class TweetUploadCallback extends Callback<Media> {
    public final TweetUploadService service;
    public final TwitterSession session;
    public final String tweetText;
    public TweetUploadCallback(TweetUploadService service, TwitterSession session, String content) {
        this.service = service;
        this.session = session;
        this.tweetText = content;
    }

    @Override
    public void failure(TwitterException failure) {
        this.service.fail(failure);
    }

    @Override
    public void success(Result success) {
        // Hands the session, the tweet text and the result's media id to the service.
        this.service.uploadTweetWithMedia(this.session, this.tweetText, ((Media)success.data).mediaIdString);
    }
}
