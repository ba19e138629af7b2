package app.composer;

import static org.junit.Assert.assertEquals;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposerCopiesTest {
    @Test
    public void anUploadedMediaIsPostedWithTheTweet() {
        final String[] posted = new String[2];
        TweetUploadService service = new TweetUploadService() {
            @Override
            public void b(TwitterSession session, String text, String mediaId) {
                posted[0] = text;
                posted[1] = mediaId;
            }
        };
        new TweetUploadCallback(service, null, "Hello").success(new Result<>(new Media("42"), null));

        assertEquals("Hello", posted[0]);
        assertEquals("42", posted[1]);
    }
}
