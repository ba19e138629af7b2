// Stand-in for Twitter Kit's TwitterCore (not served): the auth config and the session kept in memory.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final TwitterAuthConfig authConfig;
    /**
     * The active session lives only in this field and is lost with the process, unlike Twitter
     * Kit, which persists sessions.
     */
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>() {
        private TwitterSession active;

        @Override
        public TwitterSession getActiveSession() {
            return active;
        }

        @Override
        public void setActiveSession(TwitterSession session) {
            active = session;
        }
    };

    private TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore(Twitter.getInstance().config.twitterAuthConfig);
        }
        return instance;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
