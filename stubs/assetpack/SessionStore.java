// Stand-in for Play Core asset delivery's session state store (not served): each session's status, changed under one lock.
package assetpack;

import java.util.HashMap;
import java.util.Map;

public final class SessionStore {
    final Map<Integer, Integer> statuses = new HashMap<>();

    public synchronized Object execute(SessionOperation operation) {
        return operation.call();
    }
}
