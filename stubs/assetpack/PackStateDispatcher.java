// Stand-in for Play Core asset delivery's pack state listener registry (not served): takes the service's state
// broadcasts, runs the extractor loop (ActionRunnable) and tells the registered listeners.
package assetpack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billing.core.ActionRunnable;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.listener.StateUpdatedListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class PackStateDispatcher {
    public final SessionStore sessionStore;
    public final ExtractorLoop extractorLoop;
    public final Set<StateUpdatedListener<AssetPackState>> listeners = new CopyOnWriteArraySet<>();
    private final Executor executor;

    public PackStateDispatcher(SessionStore sessionStore, ExtractorLoop extractorLoop, Executor executor) {
        this.sessionStore = sessionStore;
        this.extractorLoop = extractorLoop;
        this.executor = executor;
    }

    /** A broadcast of the service: its session state goes to the session store and the extractor loop. */
    public void a(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
        if (bundle != null) {
            executor.execute(new ActionRunnable(this, bundle));
        }
    }

    public void onStateUpdate(AssetPackState state) {
        for (StateUpdatedListener<AssetPackState> listener : listeners) {
            listener.onStateUpdate(state);
        }
    }
}
