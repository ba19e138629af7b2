// Stand-in for Crashlytics' analytics connector bridge (not served): hands events to its receiver.
package connector;

import analytics.EventReceiver;

public class Bridge {
    public EventReceiver receiver;
}
