package language;

import android.preference.PreferenceManager;

import com.google.gson.Gson;

import hooks.ResultHook;
import model.LanguageInfo;
import plugins.ResultHooks;
import result.Success;
import settings.ConfigSettingsSource;

import java.util.concurrent.Callable;

/**
 * loads the saved language from the preferences, or the default language
 */
public class LoadLanguageTask implements Callable {

    public final LanguageEnvironment environment;

    public LoadLanguageTask(LanguageEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public Object call() throws Exception {
        Gson system = new Gson();

        // attempt to retrieve the stored language.
        String saved = PreferenceManager.getDefaultSharedPreferences(environment.context)
                .getString("fire_language_pref", "");

        // if we have the saved language.
        if (!saved.isEmpty()) {
            // Reached only for a non-empty value; malformed JSON makes fromJson throw, and the
            // exception leaves call().
            LanguageInfo savedLanguage = system.fromJson(saved, LanguageInfo.class);
            // value is not used
            ResultHook hook = ResultHooks.onResult;
            return new Success<>(savedLanguage);
        } else {
            // return the default language.
            LanguageInfo defaultLanguage = new LanguageInfo(
                    ((ConfigSettingsSource) environment.settings).config.getString("default_language_name"),
                    ((ConfigSettingsSource) environment.settings).config.getString("default_language_abbreviation"), // default language abbreviation.
                    true,
                    ((ConfigSettingsSource) environment.settings).config.getString("default_language_id")); // default language identifier.

            // value is not used
            ResultHook hook = ResultHooks.onResult;
            // The default is read from config on every call and never saved, so it is rebuilt
            // until a language is stored. This branch requires settings to be a
            // ConfigSettingsSource.
            return new Success<>(defaultLanguage);
        }
    }
}
