package login;

import android.util.Log;

import authstate.AuthSessionStore;
import billing.core.AuthSuccess;
import twitter.AuthCallbackBase;
import twitter.AuthFailure;
import twitter.AuthRegistry;
import twitter.AuthResult;
import twitter.AuthSession;
import twitter.AuthSettings;
import twitter.LogConfig;
import twitter.SessionStore;
import twitter.SessionWriter;

/**
 * Holds the auth settings, the session store and the shared auth session store.
 */
public class AuthManager {

    /**
     * The callback used to store the session.
     */
    public static class AuthCallback extends AuthCallbackBase<AuthResult> {
        public final SessionStore<AuthResult> store;
        public final AuthCallbackBase<AuthResult> callback;

        public AuthCallback(SessionStore<AuthResult> store, AuthCallbackBase<AuthResult> callback) {
            this.store = store;
            this.callback = callback;
        }

        /**
         * Log the error and pass result to delegate.
         */
        @Override
        public void onFailure(AuthFailure exception) {
            if (LogConfig.getLogger().isLoggable(Log.ERROR)) {
                Log.e("Twitter", "Authorization completed with an error", exception);
            }
            // Failures are only logged and forwarded; nothing is written to the session store.
            callback.onFailure(exception);
        }

        /**
         * Store the session and pass result to delegate.
         */
        @Override
        public void onSuccess(AuthSuccess<AuthResult> result) {
            if (LogConfig.getLogger().isLoggable(Log.DEBUG)) {
                Log.d("Twitter", "Authorization completed successfully", null);
            }
            ((SessionWriter) store).saveSession((AuthSession) result.data);
            // The session is saved before the delegate runs, so the delegate can rely on it being
            // stored.
            callback.onSuccess(result);
        }
    }

    public final AuthSettings config;
    public final AuthSessionStore authConfig;
    public final SessionStore<AuthResult> store;

    /**
     * Build the manager.
     */
    public AuthManager() {
        AuthRegistry.getInstance();

        this.config = AuthRegistry.getInstance().settings;
        this.store = AuthRegistry.getInstance().sessionStore;
        this.authConfig = SharedAuthHolder.instance;
    }

    /**
     * Holds the shared auth session store.
     */
    public static class SharedAuthHolder {
        /**
         * Created once when the holder class is first loaded, so every manager shares this one
         * store.
         */
        public static final AuthSessionStore instance = new AuthSessionStore();
    }
}
