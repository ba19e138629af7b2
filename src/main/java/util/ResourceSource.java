package util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Remote-config values for the app, refreshed by the fetch listeners.
 */
public class ResourceSource {
    public final FirebaseRemoteConfig config;

    public ResourceSource(FirebaseRemoteConfig config) {
        this.config = config;
    }
}
