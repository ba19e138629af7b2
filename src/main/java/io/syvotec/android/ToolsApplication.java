/*
 * Starts the app process. It turns on night mode, Timber logging and time-zone data, then builds
 * the Firebase-backed services and publishes them in ServiceLocator. Remote config defaults come
 * from an XML resource, and a fetch starts in the background. Crash reporting, analytics, the ad
 * SDKs and Amplitude start afterwards. Amplitude uses the key that onCreate gets from the native
 * library loaded in the static block.
 */
package io.syvotec.android;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.amplitude.api.Amplitude;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.safetynet.SafetyNetAppCheckProviderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import di.ServiceLocator;

import errors.ErrorMapper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import model.SearchModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import service.ServiceProvider;

import util.LogTree;
import util.MessageHelper;
import util.ResourceFailureListener;
import util.ResourceSource;
import util.ResourceSuccessListener;

import timber.log.Timber;

public class ToolsApplication extends MultiDexApplication {
  static {
    // The static block runs when the class loads, so the library is in place before getNativeKey1
    // is first called.
    System.loadLibrary("keys");
  }

  public FirebaseAnalytics firebaseAnalytics;
  public static String filesPath;

  /**
   * Lazy and synchronized, so concurrent callers get one shared instance. onCreate calls it once
   * to create the instance early.
   */
  public synchronized FirebaseAnalytics getFirebaseAnalytics() {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
    return firebaseAnalytics;
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Secondary dex files must be installed here, before onCreate and before any class they
    // contain is loaded.
    MultiDex.install(this);
  }

  /**
   * Implemented in the keys library. onCreate Base64-decodes its result and passes it to
   * Amplitude.initialize.
   */
  public native String getNativeKey1();

  @Override
  public void onCreate() {
    Logger.d("SafeDK|SafeDK: App> Lio/syvotec/android/ToolsApplication;->onCreate()V");
    DexBridge.appClassOnCreateBefore(this);
    super.onCreate();
    MessageHelper.init(this);
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    // The key is decoded here and held until the Amplitude calls at the end of onCreate.
    String key = new String(Base64.decode(getNativeKey1(), Base64.DEFAULT));

    // Time zone rules are read from the bundled TZDB asset
    AndroidThreeTen.init(this);

    LogTree tree = new LogTree();
    // After this, Timber log calls anywhere in the app go through LogTree.
    Timber.plant(tree);

    // If both fields are already set, the whole Firebase setup is skipped and the existing
    // ServiceLocator values are kept. If only one is set, the block runs again and replaces both.
    if (ServiceLocator.searchModel == null || ServiceLocator.resourceSource == null) {
      FirebaseOptions options = FirebaseOptions.fromResource(this);
      // Startup stops with NullPointerException if no Firebase options could be read from
      // resources.
      Objects.requireNonNull(options);
      // The app is created under the name "Tools". Database, storage and App Check below are taken
      // from this app.
      FirebaseApp app = FirebaseApp.initializeApp(this, options, "Tools");
      FirebaseAppCheck.getInstance(app).installAppCheckProviderFactory(SafetyNetAppCheckProviderFactory.getInstance());

      FirebaseDatabase database = FirebaseDatabase.getInstance(app);
      // Turn on disk persistence before the database is used
      // Persistence has to be switched on before the instance is first used, so this line must
      // stay ahead of ServiceProvider and any other use of database.
      database.setPersistenceEnabled(true);

      ErrorMapper errorMapper = new ErrorMapper();
      ServiceProvider serviceProvider = new ServiceProvider(database, errorMapper);
      ServiceLocator.searchModel = new SearchModelImpl(serviceProvider);

      FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
      // The 3600-second setting allows one fetch per hour by default. The fetch(60L) call below
      // uses its own 60-second interval for that request.
      remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
              .setMinimumFetchIntervalInSeconds(3600L).build());

      // Read the remote config defaults from XML
      HashMap<String, String> defaults = new HashMap<>();
      try {
        Resources resources = getResources();
        if (resources == null) {
          Log.e("FirebaseRemoteConfig",
                  "Could not find the resources of the current context while trying to set defaults from an XML.");
        } else try (XmlResourceParser xml = resources.getXml(R.xml.firebase_remote_config_defaults)) {
          // Each entry is built from text events. A start tag records its name, text under key or
          // value is stored, and the entry's end tag commits the pair. For example, an entry
          // holding key k and value v adds k→v.
          int eventType = xml.getEventType();
          String tagName = null;
          String entryKey = null;
          String entryValue = null;
          for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
            if (eventType == XmlPullParser.START_TAG) {
              tagName = xml.getName();
            } else if (eventType == XmlPullParser.END_TAG) {
              if (xml.getName().equals("entry")) {
                // An entry that lacks a key or a value is skipped with a warning. A repeated key
                // overwrites the earlier one through HashMap.put.
                if (entryKey != null && entryValue != null) {
                  defaults.put(entryKey, entryValue);
                } else {
                  Log.w("FirebaseRemoteConfig",
                          "An entry in the defaults XML has an invalid key and/or value tag.");
                }
                entryKey = null;
                entryValue = null;
              }
              // The name is cleared at every end tag, so whitespace text between elements is not
              // read as a key or value.
              tagName = null;
            } else if (eventType == XmlPullParser.TEXT && tagName != null) {
              if (tagName.equals("key")) {
                entryKey = xml.getText();
              } else if (tagName.equals("value")) {
                entryValue = xml.getText();
              } else {
                Log.w("FirebaseRemoteConfig",
                        "Encountered an unexpected tag while parsing the defaults XML.");
              }
            }
          }
        }
      } catch (XmlPullParserException | IOException e) {
        // A parse error stops reading, but the pairs collected so far stay in defaults and are
        // still applied below.
        Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
      }

      // The defaults are applied even when the map is empty.
      remoteConfig.setDefaultsAsync(defaults);

      ResourceSource resourceSource = new ResourceSource(remoteConfig);
      // Fetch and activate remote config values
      // The fetch completes asynchronously. resourceSource is published below straight away, and
      // the listeners update it on success or failure.
      remoteConfig.fetch(60L)
              .addOnSuccessListener(new ResourceSuccessListener(resourceSource))
              .addOnFailureListener(new ResourceFailureListener(resourceSource));

      // resourceSource is published while the fetch may still be running. Readers can see it
      // before any fetched values arrive.
      ServiceLocator.resourceSource = resourceSource;
      ServiceLocator.storage = FirebaseStorage.getInstance(app);
      ServiceLocator.analyticsTracker = new AnalyticsTracker(FirebaseAnalytics.getInstance(this));
    }
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    getResources().getBoolean(R.bool.is_tablet);
    // The static field is shared by the whole process and is set on every onCreate, whether or not
    // the Firebase block ran.
    filesPath = getFilesDir().getPath();
    getFirebaseAnalytics();

    // The mediation provider is set on the instance before initializeSdk starts the SDK.
    AppLovinSdk.getInstance(this).setMediationProvider("max");
    AppLovinSdk.initializeSdk(this, new InitializationListener(this));

    AudienceNetworkAds.initialize(getApplicationContext());
    Amplitude.getInstance().trackSessionEvents(true);
    // Amplitude is initialized with the key decoded at the start of onCreate, after session-event
    // tracking has been turned on.
    Amplitude.getInstance().initialize(this, key).enableForegroundTracking(this);
  }

}
