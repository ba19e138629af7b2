/*
 * Failure callback for a remote-config fetch task: onFailure only logs the exception at warning
 * level through Timber and changes no configuration state.
 */
package util;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

/**
 * A failed remote-config fetch: the defaults stay in force.
 */
public class ResourceFailureListener implements OnFailureListener {
    private final ResourceSource source;

    public ResourceFailureListener(ResourceSource source) {
        this.source = source;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Timber.w(e, "Remote config fetch failed; keeping the defaults");
    }
}
