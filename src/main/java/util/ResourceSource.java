/*
 * Wraps one FirebaseRemoteConfig instance as the shared state both fetch listeners hold, exposed
 * through a public final field.
 */
package util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import meta.Meta;

import settings.SettingsSource;

/**
 * Remote-config values for the app, refreshed by the fetch listeners.
 */
public class ResourceSource implements SettingsSource, Meta {
    public final FirebaseRemoteConfig config;

    public ResourceSource(FirebaseRemoteConfig config) {
        this.config = config;
    }
}
