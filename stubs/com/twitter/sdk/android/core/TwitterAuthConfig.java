// Stand-in for Twitter Kit's TwitterAuthConfig (not served): refuses a null consumer key or secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    /**
     * This stub keeps neither value, while Twitter Kit's class returns them from getConsumerKey
     * and getConsumerSecret.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null) {
            throw new IllegalArgumentException("TwitterAuthConfig must not be created with null consumer key or secret.");
        }
    }
}
