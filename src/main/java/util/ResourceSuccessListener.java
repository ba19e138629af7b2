/*
 * Success callback for a remote-config fetch: onSuccess ignores the Void result and calls activate
 * on the config of the shared source.
 */
package util;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A finished remote-config fetch: its values are activated.
 */
public class ResourceSuccessListener implements OnSuccessListener<Void> {
    private final ResourceSource source;

    public ResourceSuccessListener(ResourceSource source) {
        this.source = source;
    }

    @Override
    public void onSuccess(Void result) {
        source.config.activate();
    }
}
