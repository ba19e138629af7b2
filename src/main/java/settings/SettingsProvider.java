/*
 * Returns whatever ServiceLocator.resourceSource holds at the moment of each call.
 */
package settings;

import di.ServiceLocator;

import meta.Meta;

/**
 * Hands out the app's remote-config values that ToolsApplication put in the locator.
 */
public class SettingsProvider {
    public static Meta get() {
        return ServiceLocator.resourceSource;
    }
}
