// Stand-in for Crashlytics' analytics event receiver (not served): takes one analytics event.
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
