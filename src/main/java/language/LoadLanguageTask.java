package language;

import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import model.LanguageInfo;
import io.reactivex.plugins.RxJavaPlugins;
import util.ResourceSource;

import java.util.concurrent.Callable;

/**
 * loads the saved language from the preferences, or the default language
 */
public class LoadLanguageTask implements Callable<Observable<LanguageInfo>> {

    public final LanguageEnvironment environment;

    public LoadLanguageTask(LanguageEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public Observable<LanguageInfo> call() throws Exception {
        Gson gson = new Gson();

        // attempt to retrieve the stored language.
        String saved = PreferenceManager.getDefaultSharedPreferences(environment.context)
                .getString("fire_language_pref", "");

        // if we have the saved language.
        if (!saved.isEmpty()) {
            // Reached only for a non-empty value; malformed JSON makes fromJson throw, and the
            // exception leaves call().
            LanguageInfo savedLanguage = gson.fromJson(saved, LanguageInfo.class);
            // value is not used
            Function<? super Observable, ? extends Observable> hook = RxJavaPlugins.getOnObservableAssembly();
            return Observable.just(savedLanguage);
        } else {
            // return the default language.
            LanguageInfo defaultLanguage = new LanguageInfo(
                    ((ResourceSource) environment.settings).config.getString("default_language_name"),
                    ((ResourceSource) environment.settings).config.getString("default_language_abbreviation"), // default language abbreviation.
                    true,
                    ((ResourceSource) environment.settings).config.getString("default_language_id")); // default language identifier.

            // value is not used
            Function<? super Observable, ? extends Observable> hook = RxJavaPlugins.getOnObservableAssembly();
            // The default is read from config on every call and never saved, so it is rebuilt
            // until a language is stored. This branch requires settings to be a
            // ConfigSettingsSource.
            return Observable.just(defaultLanguage);
        }
    }
}
