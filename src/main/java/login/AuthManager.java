package login;

import android.util.Log;

import com.twitter.sdk.android.core.identity.AuthState;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.SessionManager;

/**
 * Holds the auth settings, the session store and the shared auth session store.
 */
public class AuthManager {

    /**
     * The callback used to store the session.
     */
    public static class AuthCallback extends Callback<TwitterSession> {
        public final SessionManager<TwitterSession> store;
        public final Callback<TwitterSession> callback;

        public AuthCallback(SessionManager<TwitterSession> store, Callback<TwitterSession> callback) {
            this.store = store;
            this.callback = callback;
        }

        /**
         * Log the error and pass result to delegate.
         */
        @Override
        public void failure(TwitterException exception) {
            if (Twitter.getLogger().isLoggable(Log.ERROR)) {
                Log.e("Twitter", "Authorization completed with an error", exception);
            }
            // Failures are only logged and forwarded; nothing is written to the session store.
            callback.failure(exception);
        }

        /**
         * Store the session and pass result to delegate.
         */
        @Override
        public void success(Result<TwitterSession> result) {
            if (Twitter.getLogger().isLoggable(Log.DEBUG)) {
                Log.d("Twitter", "Authorization completed successfully", null);
            }
            store.setActiveSession(result.data);
            // The session is saved before the delegate runs, so the delegate can rely on it being
            // stored.
            callback.success(result);
        }
    }

    public final TwitterAuthConfig config;
    public final AuthState authState;
    public final SessionManager<TwitterSession> store;

    /**
     * Build the manager.
     */
    public AuthManager() {

        this.config = TwitterCore.getInstance().getAuthConfig();
        this.store = TwitterCore.getInstance().getSessionManager();
        this.authState = SharedAuthHolder.instance;
    }

    /**
     * Holds the shared auth session store.
     */
    public static class SharedAuthHolder {
        /**
         * Created once when the holder class is first loaded, so every manager shares this one
         * store.
         */
        public static final AuthState instance = new AuthState();
    }
}
