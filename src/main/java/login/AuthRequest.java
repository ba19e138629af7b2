package login;

import android.app.Activity;

import twitter.AuthCallbackBase;
import twitter.AuthResult;
import twitter.AuthSettings;

/**
 * A generic auth request.
 */
public abstract class AuthRequest {
    public final AuthSettings config;
    public final AuthCallbackBase<AuthResult> callback;

    public final int requestCode;

    public AuthRequest(AuthSettings config, AuthCallbackBase<AuthResult> callback, int requestCode) {
        this.config = config;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Each subclass decides how to begin the flow from the activity and what its boolean result
     * signals.
     */
    public abstract boolean start(Activity activity);
}
