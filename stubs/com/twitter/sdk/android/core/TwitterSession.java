// Stand-in for Twitter Kit's TwitterSession (not served).
package com.twitter.sdk.android.core;

public class TwitterSession extends Session<TwitterAuthToken> {
    /**
     * userName is dropped here, while Twitter Kit's session returns it from getUserName.
     */
    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
    }
}
