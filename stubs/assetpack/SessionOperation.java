// Stand-in for Play Core asset delivery's session store operations (not served): operation 1 records the session status
// a service broadcast carries and answers whether it changed.
package assetpack;

import android.os.Bundle;

public final class SessionOperation {
    private final SessionStore store;
    private final Bundle bundle;
    private final int operation;

    public SessionOperation(SessionStore store, Bundle bundle, int operation) {
        this.store = store;
        this.bundle = bundle;
        this.operation = operation;
    }

    Object call() {
        int status = bundle.getInt("status");
        Integer old = store.statuses.put(bundle.getInt("session_id"), status);
        return old == null || old != status;
    }
}
