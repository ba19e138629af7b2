/*
 * Static registry of shared services. The scheduler fields start with the IO and Android
 * main-thread schedulers; the others stay null until assigned. languageRepository builds the
 * language repository on its first call and keeps it in LanguageHolder, so later calls return the
 * same one.
 */
package di;

import analytics.AnalyticsTracker;

import android.content.Context;

import com.google.firebase.storage.FirebaseStorage;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import language.LanguageEnvironment;
import language.LanguageHolder;
import language.LanguageRepository;

import model.SearchModelImpl;

import util.ResourceSource;

/**
 * The app's service locator: ToolsApplication fills it once, the screens read it.
 */
public class ServiceLocator {
    public static SearchModelImpl searchModel;
    public static ResourceSource resourceSource;
    public static FirebaseStorage storage;
    public static AnalyticsTracker analyticsTracker;
    // Where the screens' presenters do their work and where they report back.
    public static Scheduler subscribeScheduler = Schedulers.io();
    public static Scheduler observeScheduler = AndroidSchedulers.mainThread();

    /**
     * The one language repository, over the default SharedPreferences and the remote-config
     * defaults.
     */
    public static LanguageRepository languageRepository(Context context) {
        // After the first call the stored instance is returned whatever context is passed.
        if (LanguageHolder.instance == null) {
            // The application context keeps the repository from holding the calling activity.
            // resourceSource is read here, so it must be assigned before the first call.
            LanguageHolder.instance = new LanguageRepository(
                    new LanguageEnvironment(context.getApplicationContext(), resourceSource));
        }
        return LanguageHolder.instance;
    }
}
