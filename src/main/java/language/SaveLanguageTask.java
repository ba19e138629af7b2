/*
 * Serializes the given LanguageInfo to JSON with Gson and writes it to the default shared
 * preferences, then emits true. Nothing is written until call() runs.
 */
package language;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import model.LanguageInfo;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * stores the given language in the preferences as json
 */
public class SaveLanguageTask implements Callable<Observable<Boolean>> {

    public final LanguageEnvironment environment;
    public final LanguageInfo language;

    public SaveLanguageTask(LanguageEnvironment environment, LanguageInfo language) {
        this.environment = environment;
        this.language = language;
    }

    @Override
    public Observable<Boolean> call() throws Exception {
        String json = new Gson().toJson(language);

        // attempt to store the new language.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(environment.context).edit();
        // This key must match the one LoadLanguageTask reads, or a saved language would never be
        // found on load.
        editor.putString("fire_language_pref", json);
        // apply() commits in the background and reports no result, so the emitted true only means
        // the write was queued.
        editor.apply();

        // value is not used
        Function<? super Observable, ? extends Observable> hook = RxJavaPlugins.getOnObservableAssembly();
        return Observable.just(true);
    }
}
