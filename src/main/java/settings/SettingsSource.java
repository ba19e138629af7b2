package settings;

/**
 * A source of the app's settings values.
 */
public interface SettingsSource {
}
