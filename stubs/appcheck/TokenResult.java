// Stand-in for App Check's token result (not served): a token or the error that kept it back.
package appcheck;

import com.google.firebase.FirebaseException;

public abstract class TokenResult {
    public abstract String getToken();

    public abstract FirebaseException getError();
}
