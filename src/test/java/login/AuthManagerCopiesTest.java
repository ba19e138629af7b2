/*
 * A Robolectric test that AuthManager.AuthCallback writes a successful Twitter session into the
 * manager's store before passing the result on to the callback it wraps. Twitter.initialize runs
 * first, with an empty key and secret, so the kit is set up before AuthManager is built. The
 * wrapped callback reads the store's active session at the moment it is called, so getting back
 * the very same object shows the store was written before the hand-on.
 */
package login;

import static org.junit.Assert.assertSame;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerCopiesTest {
    @Test
    public void anAuthorizedSessionIsStoredThenHandedOn() {
        Twitter.initialize(new TwitterConfig.Builder(RuntimeEnvironment.getApplication())
                .twitterAuthConfig(new TwitterAuthConfig("", "")).build());
        AuthManager manager = new AuthManager();
        // A one-element array, because the anonymous callback can only write to a captured local
        // through an object it holds.
        final TwitterSession[] handedOn = new TwitterSession[1];
        AuthManager.AuthCallback callback = new AuthManager.AuthCallback(manager.store, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                handedOn[0] = manager.store.getActiveSession();
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
        TwitterSession session = new TwitterSession(new TwitterAuthToken("token", "secret"), 7L, "ada");
        callback.success(new Result<>(session, null));

        // assertSame rather than assertEquals, so a copy of the session would fail.
        assertSame(session, handedOn[0]);
    }
}
