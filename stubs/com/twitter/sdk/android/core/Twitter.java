// Stand-in for Twitter Kit's Twitter (not served; a sign-in service: plain stand-in).
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {
    private static Twitter instance;
    private static final Logger LOGGER = new Logger() {
        @Override
        public boolean isLoggable(int priority) {
            return Log.isLoggable("Twitter", priority);
        }
    };

    final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }

    public static synchronized Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    /**
     * Ignores any logger set in the config, which the library returns after initialize.
     */
    public static Logger getLogger() {
        return LOGGER;
    }
}
