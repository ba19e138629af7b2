/*
 * Base for auth requests: it bundles the Twitter auth config, the session callback and a request
 * code, and leaves it to subclasses to implement start(Activity) and its boolean result.
 */
package login;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterAuthConfig;

/**
 * A generic auth request.
 */
public abstract class AuthRequest {
    public final TwitterAuthConfig config;
    public final Callback<TwitterSession> callback;

    public final int requestCode;

    public AuthRequest(TwitterAuthConfig config, Callback<TwitterSession> callback, int requestCode) {
        this.config = config;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public abstract boolean start(Activity activity);
}
