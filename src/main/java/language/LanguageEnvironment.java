package language;

import android.content.Context;

import settings.SettingsSource;

/**
 * The standard way of retrieving and
 * storing languages from shared preferences
 */
public class LanguageEnvironment implements LanguageSource {

    // Source of the default language values.
    public final SettingsSource settings;
    // Context used to retrieve the preferences.
    public final Context context;

    /**
     * Settings must be a ConfigSettingsSource, or LoadLanguageTask throws a ClassCastException
     * when no language is saved.
     */
    public LanguageEnvironment(Context context, SettingsSource settings) {
        this.context = context;
        this.settings = settings;
    }
}
